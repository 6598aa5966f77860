/*
 * Touch handler on the menu screen. The first press while MenuScreen.inputLocked is clear locks
 * it, plays sound 0, hides the menu buttons and switches the game to stage 4.
 * ScoreReturnTouchListener also switches to stage 4, from the score screen.
 */
package jp.co.selnovex.satbox.screen;

import android.view.MotionEvent;
import android.view.View;

import jp.co.selnovex.satbox.activity.PutidoraActivity;
import jp.co.selnovex.satbox.sound.SoundManager;

/**
 * Only ACTION_DOWN is handled. The lock stays set as the menu buttons hide and the game switches
 * to stage 4.
 */
final class EndlessTouchListener implements View.OnTouchListener {
   private MenuScreen mScreen;

   EndlessTouchListener(MenuScreen screen) {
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
            PutidoraActivity.game.switchStage(4);
         }

         return true;
      default:
         return false;
      }
   }
}
