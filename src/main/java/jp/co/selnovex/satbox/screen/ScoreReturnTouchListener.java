/*
 * Touch handler on the score screen. The first unlocked press locks ScoreScreen.inputLocked, plays
 * sound 1, hides the ranking and switches the game to stage 4.
 */
package jp.co.selnovex.satbox.screen;

import android.view.MotionEvent;
import android.view.View;

import jp.co.selnovex.satbox.activity.PutidoraActivity;
import jp.co.selnovex.satbox.sound.SoundManager;

/**
 * スコア画面のボタンのタッチリスナー
 * 
 */
final class ScoreReturnTouchListener implements View.OnTouchListener {

	private ScoreScreen owner;

	ScoreReturnTouchListener(ScoreScreen owner) {
		this.owner = owner;
	}

	/**
	 * 処理
	 */
	public boolean onTouch(View v, MotionEvent event) {
		// Stays false for every action except DOWN, so UP and moves are left to the view.
		boolean result = false;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The shared lock is set first, so repeated taps are ignored until another screen
			// clears it.
			if (!ScoreScreen.inputLocked) {
				ScoreScreen.inputLocked = true;

				SoundManager.playSound(1);

				owner.hideRanking();
				
				PutidoraActivity.game.switchStage(4);
			}

			// ACTION_DOWN is consumed even while input is locked.
			result = true;
			break;
		}
		
		return result;
	}

}
