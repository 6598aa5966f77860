/*
 * Measures wall-clock milliseconds per integer timer ID in two static tables shared across the
 * process. startTimer records the start and resets the result to 0, stopTimer stores the current
 * time minus the start, and getElapsed returns that stored value.
 */
package jp.co.selnovex.satbox.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 経過時間計測クラス．
 */
public final class ElapsedTimer {
	/**
	 * 経過時間を格納する．
	 */
	private static Map<Integer, Long> elapsedTimes = new HashMap<Integer, Long>();
	/**
	 * 計測開始時刻を格納する．
	 */
	private static Map<Integer, Long> startTimes
				= new HashMap<Integer, Long>();

	/**
	 * 経過時間を計測開始する．
	 * @param timerId 経過時間計測対象の識別子．
	 */
	public static void startTimer(final int timerId) {
		elapsedTimes.put(timerId, 0L);
		startTimes.put(timerId, System.currentTimeMillis());
	}

	/**
	 * 経過時間を計測終了する．
	 * @param timerId 経過時間計測対象の識別子．
	 */
	public static void stopTimer(final int timerId) {
		// For example, a timer started at 1000 ms and stopped at 1750 ms stores 750. An ID that
		// was never started makes this lookup null, and unboxing it throws NullPointerException.
		long elapsedTime = System.currentTimeMillis()
				- startTimes.get(timerId);
		elapsedTimes.put(timerId, elapsedTime);
	}

	/**
	 * 計測された経過時間を取得する．
	 * @param timerId 経過時間計測対象の識別子．
	 * @return 計測された経過時間．
	 */
	public static long getElapsed(final int timerId) {
		return elapsedTimes.get(timerId);
	}
}
