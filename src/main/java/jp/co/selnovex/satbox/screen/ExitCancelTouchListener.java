/*
 * Touch handler that undoes the confirm step of EndTouchListener on the menu screen, playing sound
 * 1 on the first unlocked press.
 */
package jp.co.selnovex.satbox.screen;

import android.view.MotionEvent;
import android.view.View;

import jp.co.selnovex.satbox.sound.SoundManager;

/**
 * Reverses the confirm step: hides the confirm view and restores the menu buttons. ACTION_UP
 * releases the lock.
 */
final class ExitCancelTouchListener implements View.OnTouchListener {
   private MenuScreen mScreen;

   ExitCancelTouchListener(MenuScreen screen) {
      mScreen = screen;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      switch(event.getAction()) {
      case MotionEvent.ACTION_DOWN:
         if (!MenuScreen.inputLocked) {
            MenuScreen.inputLocked = true;
            SoundManager.playSound(1);
            mScreen.hideConfirm();
            mScreen.showMenuButtons();
         }

         return true;
      case MotionEvent.ACTION_UP:
         // The lock is cleared on every UP, even when the DOWN found it already taken, so after
         // this release every MenuScreen button responds again.
         MenuScreen.inputLocked = false;
         return true;
      default:
         return false;
      }
   }
}
