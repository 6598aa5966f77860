/*
 * Touch handler on the endless screen. The first unlocked press locks EndlessScreen.inputLocked,
 * plays sound 0, hides the buttons and switches the game to stage 7. The play and return buttons
 * there read the same static flag, so one press blocks all three.
 */
package jp.co.selnovex.satbox.screen;

import android.view.MotionEvent;
import android.view.View;

import jp.co.selnovex.satbox.activity.PutidoraActivity;
import jp.co.selnovex.satbox.sound.SoundManager;

/**
 * ボタンを隠して画面を切り替えます。
 */
final class EndlessScoreTouchListener implements View.OnTouchListener {
	/** BaseScreen. */
	private EndlessScreen screen;

	/**
	 * コンストラクタ.
	 * @param screen BaseScreen.
	 */
	EndlessScoreTouchListener(final EndlessScreen screen) {
		this.screen = screen;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Only DOWN is consumed; UP and other actions return false.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (EndlessScreen.inputLocked == false) {
				// The lock is set before the switch, so a second press during the change is
				// ignored.
				EndlessScreen.inputLocked = true;
				SoundManager.playSound(0);
				screen.hideButtons();
				PutidoraActivity.game.switchStage(7);
			}
			return true;
		}

		return false;
	}
}
