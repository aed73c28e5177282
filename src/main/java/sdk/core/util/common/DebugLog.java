/*
 * Writes messages to logcat under a settable tag, but every logging method writes only when on()
 * holds: setEnabled(true) and setRelease(false) must both have been called, so with the defaults
 * nothing is written. Throwables are logged together with their stack trace.
 */
package sdk.core.util.common;

import android.util.Log;

/**
 * Debug log of the secure element library. Writes to logcat only when enabled and not a release
 * build.
 */
public final class DebugLog {

	private static String tag = "DebugLog";
	private static boolean release = true;
	private static boolean enabled = false;

	public static void setTag(String strTag) {
		tag = strTag;
	}

	public static void setRelease(boolean bRelease) {
		release = bRelease;
	}

	public static void setEnabled(boolean bEnabled) {
		enabled = bEnabled;
	}

	private static boolean on() {
		return enabled && !release;
	}

	private static String text(String msg, Object... args) {
		// With no arguments the message is kept as is, so a '%' in it is never read as a format
		// specifier; debugFormat always formats.
		return args.length == 0 ? msg : String.format(msg, args);
	}

	public static void debug(String msg, Object... args) {
		if (on()) Log.d(tag, text(msg, args));
	}

	public static void debugFormat(String fmt, Object... args) {
		if (on()) Log.d(tag, String.format(fmt, args));
	}

	public static void info(String msg) {
		if (on()) Log.i(tag, msg);
	}

	public static void log(String msg, Object... args) {
		if (on()) Log.v(tag, text(msg, args));
	}

	public static void trace(Object[] items) {
		if (!on()) return;
		StringBuilder sb = new StringBuilder();
		// Items are joined with no separator, and a null item adds "null".
		for (Object item : items) sb.append(item);
		Log.v(tag, sb.toString());
	}

	public static void error(String msg) {
		if (on()) Log.e(tag, msg);
	}

	public static void error(Throwable e) {
		if (on()) Log.e(tag, e.toString(), e);
	}

	/**
	 * Same as error(Throwable), but at warning level.
	 */
	public static void log(Throwable e) {
		if (on()) Log.w(tag, e.toString(), e);
	}

	public static void exception(Throwable e) {
		if (on()) Log.e(tag, "exception", e);
	}

	public static void logException(Throwable e) {
		if (on()) Log.e(tag, "logException", e);
	}

	public static void printException(Throwable e) {
		if (on()) Log.e(tag, "printException", e);
	}
}
