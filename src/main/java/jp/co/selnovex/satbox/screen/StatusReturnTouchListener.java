/*
 * Touch handler on the menu screen. The first unlocked press plays sound 1 and leaves the status
 * view for the menu buttons; StatusTouchListener is what opens that view.
 */
package jp.co.selnovex.satbox.screen;

import android.view.MotionEvent;
import android.view.View;

import jp.co.selnovex.satbox.sound.SoundManager;

/**
 * The lock is taken even when the status is not visible. ACTION_UP does not release it.
 */
final class StatusReturnTouchListener implements View.OnTouchListener {
   private MenuScreen mScreen;

   StatusReturnTouchListener(MenuScreen screen) {
      mScreen = screen;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      switch(event.getAction()) {
      case MotionEvent.ACTION_DOWN:
         if (!MenuScreen.inputLocked) {
            MenuScreen.inputLocked = true;
            SoundManager.playSound(1);
            // Returns from the status view to the menu buttons only when the status is showing.
            if (mScreen.statusVisible) {
               mScreen.hideStatus();
               mScreen.showMenuButtons();
            }
         }

         return true;
      case MotionEvent.ACTION_UP:
         // UP is consumed so the view keeps the gesture, but unlike ExitCancelTouchListener this
         // leaves the lock set.
         return true;
      default:
         return false;
      }
   }
}
