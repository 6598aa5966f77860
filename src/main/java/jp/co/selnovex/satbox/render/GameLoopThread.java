package jp.co.selnovex.satbox.render;

import jp.co.selnovex.satbox.activity.PutidoraActivity;
import jp.co.selnovex.satbox.scene.GameScene;

/**
 * ゲームのメインループをかくスレッドクラス
 */
public final class GameLoopThread extends Thread {

	/**
	 * スレッドの状態を示します.
	 */
	private volatile boolean running;
	
	/**
	 * スレッドを再開します.
	 */
	public final void resumeLoop() {
		running = true;
	}
	
	/**
	 * スレッドを中断します.
	 */
	public final void pauseLoop() {
		running = false;
	}
	
	/**
	 * スレッドを実行します.
	 */
	public final void run() {
		// 実行状態にする
		running = true;

		// 現在時刻を保持
		long prevTime = System.currentTimeMillis();

		// Exits only when interrupted. Pausing only skips updates, and the thread keeps sleeping
		// 10 ms per pass.
		while (true) {
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}
			// 実行中でなければ処理しない
			if (!running) {
				// Resets the clock so the time spent paused is not replayed as catch-up updates on
				// resume.
				prevTime = System.currentTimeMillis();
				continue;
			}

			// 現在時刻を取得
			long nowTime = System.currentTimeMillis();
			// 経過時間を計算
			long elapsedTime = nowTime - prevTime;
			
			// 17ミリ秒ごとに1回更新する
			while (17L <= elapsedTime) {
				// Fixed 17 ms steps. For example, 40 ms elapsed gives 2 updates, and the 6 ms left
				// over carries into the next pass through prevTime.
				elapsedTime -= 17L;
				// シーンの更新処理
				GameScene game = PutidoraActivity.game;
				if (game != null) {
					game.update();
				}
			}
			prevTime = nowTime - elapsedTime;
		}
	}
	
}
