/*
 * Touch handler on the menu screen. The first press while MenuScreen.inputLocked is clear locks
 * it, plays sound 0 and swaps the menu buttons for the status view, which
 * StatusReturnTouchListener later closes.
 */
package jp.co.selnovex.satbox.screen;

import android.view.MotionEvent;
import android.view.View;

import jp.co.selnovex.satbox.sound.SoundManager;

/**
 * Only ACTION_DOWN is handled, so the lock taken before showing the status stays set here.
 */
final class StatusTouchListener implements View.OnTouchListener {
   private MenuScreen mScreen;

   StatusTouchListener(MenuScreen screen) {
      mScreen = screen;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      switch(event.getAction()) {
      case MotionEvent.ACTION_DOWN:
         if (!MenuScreen.inputLocked) {
            MenuScreen.inputLocked = true;
            SoundManager.playSound(0);
            mScreen.hideMenuButtons();
            mScreen.showStatus();
         }

         return true;
      default:
         return false;
      }
   }
}
