/*
 * Touch handler that starts stage 3 in mode 0 for the selected world when its clear count on the
 * stage select screen is 3 or more. It sets StageScreen to stage 3 and to world 4, 5 or 6 for
 * selectedWorld 0, 1 or 2. Stage1TouchListener, Stage2TouchListener and SelectReturnTouchListener
 * share the StageSelectScreen.inputLocked flag, so one accepted press blocks them all.
 */
package jp.co.selnovex.satbox.screen;

import android.view.MotionEvent;
import android.view.View;

import jp.co.selnovex.satbox.activity.PutidoraActivity;
import jp.co.selnovex.satbox.sound.SoundManager;

/**
 * 選択中のワールドを設定して画面を切り替えます。
 */
final class Stage3TouchListener implements View.OnTouchListener {
	/** ステージセレクト. */
	private StageSelectScreen screen;

	/**
	 * コンストラクタ.
	 * @param screen ステージセレクト.
	 */
	Stage3TouchListener(StageSelectScreen screen) {
		this.screen = screen;
	}

	@Override
	public final boolean onTouch(final View v, final MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			//InputLockしてなければ押下可能（重複して押下できないようにするため）
			if (StageSelectScreen.inputLocked == false) {
				//効果音再生
				SoundManager.playSound(0);

				//選択中のワールドのクリア状況をチェックする
				switch (screen.selectedWorld) {
				//Forest
				case 0:
					// 2 < cleared means at least 3 stages of this world are cleared. Otherwise the
					// press is consumed and nothing changes.
					if (2 < screen.clearedForest) {
						StageScreen.setStage(3);
						StageScreen.setWorld(4);
					} else {
						return true;
					}
					break;

				//Snow
				case 1:
					// Example: with clearedSnow at 2, the test 2 < 2 fails and the press is
					// refused; with clearedSnow at 3, stage 3 is set in world 5.
					if (2 < screen.clearedSnow) {
						StageScreen.setStage(3);
						StageScreen.setWorld(5);
					} else {
						return true;
					}
					break;

				//Cave
				case 2:
					if (2 < screen.clearedCave) {
						StageScreen.setStage(3);
						StageScreen.setWorld(6);
					} else {
						return true;
					}
					break;

				// An unknown world index is consumed without locking input.
				default:
					return true;
				}

				//画面を切り替える
				StageSelectScreen.inputLocked = true;
				// Input is locked only once a playable world is chosen, so a refused press leaves
				// the buttons usable.
				screen.hideStageSelect();
				// The Stage1 and Stage2 listeners set this same mode 0, while
				// EndlessPlayTouchListener uses mode 1 for the same switch to stage 5.
				StageScreen.setMode(0);
				PutidoraActivity.game.switchStage(5);
			}

			break;

		default:
			break;
		}

		// Every event is consumed, whatever its action.
		return true;
	}
}
