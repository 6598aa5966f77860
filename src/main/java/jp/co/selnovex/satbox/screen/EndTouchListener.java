/*
 * Touch handler on the menu screen. The first press while the shared MenuScreen.inputLocked flag
 * is clear locks it, plays sound 1 and swaps the menu buttons for the confirm view.
 * ExitCancelTouchListener undoes this and clears the lock on release.
 */
package jp.co.selnovex.satbox.screen;

import android.view.MotionEvent;
import android.view.View;

import jp.co.selnovex.satbox.sound.SoundManager;

/**
 * Only ACTION_DOWN is handled, so the lock taken here is never cleared by this listener.
 */
final class EndTouchListener implements View.OnTouchListener {
   private MenuScreen mScreen;

   EndTouchListener(MenuScreen screen) {
      mScreen = screen;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      switch(event.getAction()) {
      case MotionEvent.ACTION_DOWN:
         if (!MenuScreen.inputLocked) {
            MenuScreen.inputLocked = true;
            SoundManager.playSound(1);
            // Shows the confirm view and hides the menu buttons.
            mScreen.showConfirm();
            mScreen.hideMenuButtons();
         }

         return true;
      default:
         return false;
      }
   }
}
