/*
 * Writes to the Android log under one fixed tag; `info`, `debug` and `warn` are suppressed when
 * `enabled` is false, but `error` always logs.
 */
package app.util;

import android.util.Log;

public class Logger {

	/**
	 * Static and process-wide, so `setEnabled` affects every caller.
	 */
	public static boolean enabled = true;

	public static void setEnabled(boolean enabled) {
		Logger.enabled = enabled;
	}

	public static void info(String message) {
		if (enabled) {
			Log.i("JYSDK", message);
		}
	}

	public static void debug(String message) {
		if (enabled) {
			Log.d("JYSDK", message);
		}
	}

	public static void warn(String message) {
		if (enabled) {
			Log.w("JYSDK", message);
		}
	}

	public static void error(String message) {
		Log.e("JYSDK", message);
	}

}
