/*
 * Touch handler that starts stage 2 in mode 0 for the selected world, mapping selectedWorld 0, 1
 * or 2 to world 4, 5 or 6. It acts only when that world's clear count on the stage select screen
 * is 2 or more, and otherwise it follows Stage1TouchListener.
 */
package jp.co.selnovex.satbox.screen;

import android.view.MotionEvent;
import android.view.View;

import jp.co.selnovex.satbox.activity.PutidoraActivity;
import jp.co.selnovex.satbox.sound.SoundManager;

/*!
 * @brief ステージの選択処理を定義用クラス
 */
final class Stage2TouchListener implements View.OnTouchListener {
	private StageSelectScreen owner;

	Stage2TouchListener(StageSelectScreen screen){
		owner = screen;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event){
		// Only ACTION_DOWN acts, but every event is consumed by returning true.
		switch( event.getAction() ){
		case MotionEvent.ACTION_DOWN:

			if( StageSelectScreen.inputLocked == false ){
				// The sound plays before the unlock check, so rejected touches still make it.
				SoundManager.playSound(0);

				switch( owner.selectedWorld ){
				case 0:
					// Stage 2 needs a clear count of at least 2. Worlds 0, 1 and 2 map to world
					// ids 4, 5 and 6.
					if( owner.clearedForest <= 1 ){
						return true;
					}

					StageScreen.setStage(2);
					StageScreen.setWorld(4);
					break;
				case 1:
					// Example: with clearedSnow at 1, the test 1 <= 1 refuses the press; with
					// clearedSnow at 2, snow stage 2 starts.
					if( owner.clearedSnow <= 1 ){
						return true;
					}

					StageScreen.setStage(2);
					StageScreen.setWorld(5);
					break;
				case 2:
					if( owner.clearedCave <= 1 ){
						return true;				
					}

					StageScreen.setStage(2);
					StageScreen.setWorld(6);
					break;
				default:
					// A selectedWorld outside 0 to 2 is consumed: the sound plays and no lock is
					// taken.
					return true;
				}

				// The lock is set only after a valid selection, then the stage screen (5) is
				// opened in mode 0.
				StageSelectScreen.inputLocked = true;
				owner.hideStageSelect();
				StageScreen.setMode(0);
				PutidoraActivity.game.switchStage(5);
			}

			break;
		}

		return true;
	}
}
