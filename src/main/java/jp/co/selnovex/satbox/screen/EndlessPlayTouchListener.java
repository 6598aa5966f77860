/*
 * Touch handler on the endless screen. On an unlocked press it locks EndlessScreen.inputLocked,
 * plays sound 0 and hides the buttons. It then starts play by setting StageScreen to stage 1,
 * world 4 and mode 1 before switching the game to stage 5.
 */
package jp.co.selnovex.satbox.screen;

import android.view.MotionEvent;
import android.view.View;

import jp.co.selnovex.satbox.activity.PutidoraActivity;
import jp.co.selnovex.satbox.scene.GameScene;
import jp.co.selnovex.satbox.sound.SoundManager;

/**
 * モードを設定して画面を切り替えます。
 */
final class EndlessPlayTouchListener implements View.OnTouchListener {
	/** BaseScreen. */
	private EndlessScreen screen;

	/**
	 * コンストラクタ.
	 * @param screen BaseScreen.
	 */
	EndlessPlayTouchListener(final EndlessScreen screen) {
		this.screen = screen;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			//InputLockしてなければ押下可能（重複して押下できないようにするため）
			if (EndlessScreen.inputLocked == false) {
				EndlessScreen.inputLocked = true;
				//効果音再生
				SoundManager.playSound(0);
				screen.hideButtons();

				// Stage, world and mode are stored on StageScreen before switchStage is called, so
				// they are set when the stage changes.
				GameScene game = PutidoraActivity.game;

				//ステージ・ワールド・モードを設定する
				StageScreen.setStage(1);
				StageScreen.setWorld(4);
				StageScreen.setMode(1);

				// Stage1TouchListener sets this same stage and world for world index 0, but it
				// uses mode 0 where this uses mode 1.
				game.switchStage(5);
			}
			return true;
		}

		return false;
	}
}
