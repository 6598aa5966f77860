/*
 * Handles touches on a menu help control and shares MenuScreen.inputLocked with the other menu
 * listeners. A press while the flag is clear sets the lock, plays sound 0 and asks the activity to
 * show the help dialog.
 */
package jp.co.selnovex.satbox.screen;

import android.view.MotionEvent;
import android.view.View;

import jp.co.selnovex.satbox.sound.SoundManager;

final class HelpTouchListener implements View.OnTouchListener {
   private MenuScreen mScreen;

   HelpTouchListener(MenuScreen screen) {
      mScreen = screen;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      switch(event.getAction()) {
      case MotionEvent.ACTION_DOWN:
         if (!MenuScreen.inputLocked) {
            MenuScreen.inputLocked = true;
            SoundManager.playSound(0);
            MenuScreen.activity.showHelpDialog();
         }

         return true;
      // The release is consumed without changing the lock.
      case MotionEvent.ACTION_UP:
         return true;
      default:
         return false;
      }
   }
}
