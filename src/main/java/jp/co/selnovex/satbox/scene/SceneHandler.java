/*
 * A handler that finishes scene setup once assets are loaded. Each message it receives builds a
 * new set of seven screens, stores them in the scene's stage map under keys 1 to 7, and switches
 * the scene to stage 1, the title screen.
 */
package jp.co.selnovex.satbox.scene;

import android.os.Handler;
import android.os.Message;

import jp.co.selnovex.satbox.screen.BaseScreen;
import jp.co.selnovex.satbox.screen.EndlessScreen;
import jp.co.selnovex.satbox.screen.MenuScreen;
import jp.co.selnovex.satbox.screen.ResultScreen;
import jp.co.selnovex.satbox.screen.ScoreScreen;
import jp.co.selnovex.satbox.screen.StageScreen;
import jp.co.selnovex.satbox.screen.StageSelectScreen;
import jp.co.selnovex.satbox.screen.TitleScreen;

final class SceneHandler extends Handler {
	private GameScene scene;

	SceneHandler(GameScene scene) {
		super();

		this.scene = scene;
	}

	public final void handleMessage(Message msg) {
		int i;

		/* スクリーンを作成 */
		BaseScreen screen[] = {
				/* 0 TitleScreen */
				new TitleScreen(),

				/* 1 MenuScreen */
				new MenuScreen(),

				/* 2 StageSelectScreen */
				new StageSelectScreen(),
				
				/* 3 EndlessScreen */
				new EndlessScreen(),
			
				/* 4 StageScreen */
				new StageScreen(),
				
				/* 5 ResultScreen */
				new ResultScreen(),
				
				/* 6 ScoreScreen */
				new ScoreScreen()
		};
		
		for (i = 0; i < screen.length; i++) {
			// Index i goes under key i + 1 because key 0 already holds the loading screen, so the
			// title screen lands at 1 and the score screen at 7, matching the cases in
			// GameScene.switchStage.
			scene.stages.put(i + 1, screen[i]);
		}

		// The switch also calls onLeave on the loading screen that was active until now.
		scene.switchStage(1);
	}

}
