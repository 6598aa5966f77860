/*
 * Toggles the sound setting from a menu button. A press while MenuScreen.inputLocked is clear
 * locks input, plays sound 0, swaps the image on menuButtons[2], stops or plays the shared BGM,
 * and then stores the inverted SE preference. A release clears the lock.
 */
package jp.co.selnovex.satbox.screen;

import android.view.MotionEvent;
import android.view.View;

import jp.co.selnovex.satbox.util.GamePreferences;
import jp.co.selnovex.satbox.putidora.R;
import jp.co.selnovex.satbox.scene.GameScene;
import jp.co.selnovex.satbox.sound.SoundManager;

final class SoundToggleTouchListener implements View.OnTouchListener {
   private MenuScreen mScreen;

   SoundToggleTouchListener(MenuScreen screen) {
      mScreen = screen;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      switch(event.getAction()) {
      case MotionEvent.ACTION_DOWN:
         if (!MenuScreen.inputLocked) {
            MenuScreen.inputLocked = true;
            SoundManager.playSound(0);
            GamePreferences prefs = GameScene.saveData;
            // The image and the player are switched from the old value, which is read before the
            // write at the end. Turning sound off stops the BGM, and turning it on plays it.
            if (prefs.isSeOn()) {
               mScreen.menuButtons[2].setBackgroundResource(R.drawable.btn_sound_off);
               MenuScreen.bgmPlayer.stop();
            } else {
               mScreen.menuButtons[2].setBackgroundResource(R.drawable.btn_sound);
               MenuScreen.bgmPlayer.play();
            }

            prefs.putBoolean("SE", !prefs.isSeOn());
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
