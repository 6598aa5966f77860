/*
 * Touch handler on the stage select screen. The first unlocked press locks
 * StageSelectScreen.inputLocked, plays sound 1, hides the selection and switches the game to stage
 * 2.
 */
package jp.co.selnovex.satbox.screen;

import android.view.MotionEvent;
import android.view.View;

import jp.co.selnovex.satbox.activity.PutidoraActivity;
import jp.co.selnovex.satbox.sound.SoundManager;

/**
 * ステージ選択を隠して画面を切り替えます。
 */
final class SelectReturnTouchListener implements View.OnTouchListener {
	/** BaseScreen. */
	private StageSelectScreen screen;

	/**
	 * コンストラクタ.
	 * @param screen BaseScreen.
	 */
	SelectReturnTouchListener(StageSelectScreen screen) {
		this.screen = screen;
	}


	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The first DOWN locks input, hides the stage select and then switches. Later presses
			// are ignored until input is unlocked.
			if (StageSelectScreen.inputLocked == false) {
				// The stage 1 to 3 touch listeners check this same flag, so after this press the
				// stage buttons ignore touches too.
				StageSelectScreen.inputLocked = true;
				//効果音再生
				SoundManager.playSound(1);
				screen.hideStageSelect();
				PutidoraActivity.game.switchStage(2);
			}
			return true;
		// UP is consumed as well, so it does not reach other handlers.
		case MotionEvent.ACTION_UP:
			return true;
		}

		return false;
	}
}
