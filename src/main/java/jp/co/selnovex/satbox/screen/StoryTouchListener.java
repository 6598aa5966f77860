/*
 * Touch handler on the menu screen. The first unlocked press locks MenuScreen.inputLocked, plays
 * sound 0, hides the menu buttons and switches the game to stage 3.
 */
package jp.co.selnovex.satbox.screen;

import android.view.MotionEvent;
import android.view.View;

import jp.co.selnovex.satbox.activity.PutidoraActivity;
import jp.co.selnovex.satbox.sound.SoundManager;

/**
 * Only ACTION_DOWN is handled. The lock stays set while switching to stage 3 after hiding the menu
 * buttons.
 */
final class StoryTouchListener implements View.OnTouchListener {
   private MenuScreen mScreen;

   StoryTouchListener(MenuScreen screen) {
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
            PutidoraActivity.game.switchStage(3);
         }

         // DOWN is consumed even while locked, so this view gets the rest of the gesture; other
         // actions return false.
         return true;
      default:
         return false;
      }
   }
}
