/*
 * Handles touches on a menu exit control. A press while the shared MenuScreen.inputLocked flag is
 * clear locks input, plays sound 0 and finishes the activity, and a release clears the lock again.
 */
package jp.co.selnovex.satbox.screen;

import android.view.MotionEvent;
import android.view.View;

import jp.co.selnovex.satbox.sound.SoundManager;

/**
 * Uses the shared static MenuScreen.inputLocked.
 */
final class ExitTouchListener implements View.OnTouchListener {
   private MenuScreen mScreen;

   ExitTouchListener(MenuScreen screen) {
      mScreen = screen;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      switch(event.getAction()) {
      case MotionEvent.ACTION_DOWN:
         // Repeated presses before a release are consumed without acting a second time.
         if (!MenuScreen.inputLocked) {
            MenuScreen.inputLocked = true;
            SoundManager.playSound(0);
            MenuScreen.activity.finish();
         }

         return true;
      case MotionEvent.ACTION_UP:
         MenuScreen.inputLocked = false;
         return true;
      default:
         return false;
      }
   }
}
