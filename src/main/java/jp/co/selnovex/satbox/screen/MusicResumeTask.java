package jp.co.selnovex.satbox.screen;

import jp.co.selnovex.satbox.scene.GameScene;

/**
 * 設定に応じてBGMを再生するタスク
 */
final class MusicResumeTask implements Runnable {

	private BaseScreen owner;

	MusicResumeTask(BaseScreen owner) {
		this.owner = owner;
	}

	/**
	 * 実行
	 */
	public void run() {
		// Playback depends on isSeOn(), and bgmPlayer must be non-null when this runs.
		if (GameScene.saveData.isSeOn()) {
			BaseScreen.bgmPlayer.play();
		}
	}
}
