/*
 * Touch handler on the endless screen. The first unlocked press locks input, plays sound 1, hides
 * the buttons and switches the game to stage 2. SelectReturnTouchListener makes the same switch
 * from the stage select screen.
 */
package jp.co.selnovex.satbox.screen;

import android.view.MotionEvent;
import android.view.View;

import jp.co.selnovex.satbox.activity.PutidoraActivity;
import jp.co.selnovex.satbox.sound.SoundManager;

/**
 * ボタンを隠して画面を切り替えます。
 */
final class EndlessReturnTouchListener implements View.OnTouchListener {
	/** BaseScreen. */
	private EndlessScreen screen;

	/**
	 * コンストラクタ.
	 * @param screen BaseScreen.
	 */
	EndlessReturnTouchListener(final EndlessScreen screen) {
		this.screen = screen;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// inputLocked is shared static state. The first DOWN locks it, so repeated presses do
			// nothing until a screen unlocks it.
			if (EndlessScreen.inputLocked == false) {
				EndlessScreen.inputLocked = true;
				SoundManager.playSound(1);
				screen.hideButtons();
				PutidoraActivity.game.switchStage(2);
			}
			// DOWN and UP are both consumed; other actions return false.
			return true;
		case MotionEvent.ACTION_UP:
			// UP is consumed but leaves the lock set, unlike the UP in ExitCancelTouchListener.
			return true;
		}

		return false;
	}
}
