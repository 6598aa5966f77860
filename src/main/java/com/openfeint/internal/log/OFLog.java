/*
 * Filters Android log output against one static threshold and sends every message under one shared
 * tag, with the caller's tag and a colon in front. Each method compares the threshold with
 * android.util.Log's level constants, which rise from VERBOSE (2) through DEBUG, INFO and WARN to
 * ERROR (6).
 */
package com.openfeint.internal.log;

import android.util.Log;

public final class OFLog {
	/**
	 * Minimum level that gets logged. A message is emitted only when this is at or below its
	 * level, so at INFO the debug and verbose calls print nothing.
	 */
	private static int logLevel = Log.INFO;

	/**
	 * True only when debug output would be emitted, so callers can skip building messages.
	 */
	public static boolean isDebugEnabled() {
		// With the threshold at Log.INFO (4), the test 4 <= 3 fails, so this returns false and
		// debug prints nothing.
		return OFLog.logLevel <= Log.DEBUG;
	}

	/**
	 * A null message is logged as "(null)". All output goes under the single tag "Openfeint".
	 */
	public static void debug(String tag, String message) {
		if (OFLog.logLevel <= Log.DEBUG)
			Log.d("Openfeint", tag + ':' + (message != null ? message : "(null)"));
	}

	public static void info(String tag, String message) {
		if (OFLog.logLevel <= Log.INFO)
			Log.i("Openfeint", tag + ':' + (message != null ? message : "(null)"));
	}

	public static void warn(String tag, String message) {
		if (OFLog.logLevel <= Log.WARN)
			Log.w("Openfeint", tag + ':' + (message != null ? message : "(null)"));
	}
	
	public static void verbose(String tag, String message) {
		if (OFLog.logLevel <= Log.VERBOSE)
			Log.v("Openfeint", tag + ':' + (message != null ? message : "(null)"));
	}	
	
	public static void error(String tag, String message) {
		if (OFLog.logLevel <= Log.ERROR)
			Log.e("Openfeint", tag + ':' + (message != null ? message : "(null)"));
	}
}
