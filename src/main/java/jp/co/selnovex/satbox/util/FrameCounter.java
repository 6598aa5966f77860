/*
 * Counts calls to tick; once at least 1000 ms have passed since the last sample, it publishes that
 * count as the frame rate and starts a new count. getFps returns 0 until the first full second has
 * passed.
 */
package jp.co.selnovex.satbox.util;

/**
 * ゲームで使用するフレームとFPSを計測する．
 */
public final class FrameCounter {
	/**
	 * 計測の対象とする時刻．単位はミリ秒．
	 * @see java.lang.System#currentTimeMillis()
	 */
	private long lastSampleTime;
	/**
	 * １秒の間にゲームループ内で実行された回数を保持する．
	 */
	private int frameCount;
	/**
	 * 直前の1秒間に計測されたFPS．
	 */
	private int fps;

	/**
	 * コンストラクタ．
	 */
	public FrameCounter() {
		lastSampleTime = System.currentTimeMillis();
		frameCount = 0;
		fps = 0;
	}

	/**
	 * ゲームループ内でカウントアップさせる．
	 */
	public final void tick() {
		final long thisTime = System.currentTimeMillis();
		// The tick that closes a window is counted in the next one, so 60 ticks before the 1000 ms
		// mark give an fps of 60.
		if (1000 <= thisTime - lastSampleTime) {
			fps = frameCount;
			frameCount = 0;
			lastSampleTime = thisTime;
		}
		++frameCount;
	}

	/**
	 * 直前計測時のFPSを取得する．
	 * @return 計測されたFPS．
	 */
	public final int getFps() { 
		return fps;
	}
}
