package com.openfeint.internal.log;

import android.util.Log;

public final class OFLog {
	/**
	 * Minimum level that gets logged. A message is emitted only when this is at or below its
	 * level, so at INFO the debug and verbose calls print nothing.
	 */
	private static int a = Log.INFO;

	/**
	 * True only when debug output would be emitted, so callers can skip building messages.
	 */
	public static boolean a() {
		return OFLog.a <= Log.DEBUG;
	}

	/**
	 * A null message is logged as "(null)". All output goes under the single tag "Openfeint".
	 */
	public static void debug(String tag, String msgFormat) {
		if (OFLog.a <= Log.DEBUG)
			Log.d("Openfeint", tag + ':' + (msgFormat != null ? msgFormat : "(null)"));
	}

	public static void info(String tag, String msgFormat) {
		if (OFLog.a <= Log.INFO)
			Log.i("Openfeint", tag + ':' + (msgFormat != null ? msgFormat : "(null)"));
	}

	public static void warn(String tag, String msgFormat) {
		if (OFLog.a <= Log.WARN)
			Log.w("Openfeint", tag + ':' + (msgFormat != null ? msgFormat : "(null)"));
	}
	
	public static void verbose(String tag, String msgFormat) {
		if (OFLog.a <= Log.VERBOSE)
			Log.v("Openfeint", tag + ':' + (msgFormat != null ? msgFormat : "(null)"));
	}	
	
	public static void error(String tag, String msgFormat) {
		if (OFLog.a <= Log.ERROR)
			Log.e("Openfeint", tag + ':' + (msgFormat != null ? msgFormat : "(null)"));
	}
}
