/*
 * Forwards messages to android.util.Log at info, debug and error level; the many methods are
 * aliases that all end in Log.i, Log.d or Log.e, taking the tag either as a string or from a
 * Taggable's getTag.
 */
package app.util;

import android.util.Log;

import app.attrs.Taggable;

/**
 * The app's static log API; the "...For" methods take the tag from a Taggable.
 */
public final class Logger {
	private Logger() {
	}

	public static void info(String tag, String message) {
		// String.valueOf makes a null message log as the text null.
		Log.i(tag, String.valueOf(message));
	}

	public static void logInfo(Taggable owner, String message) {
		info(owner.getTag(), message);
	}

	public static void logDebugFor(Taggable owner, String format, Object arg) {
		// String.format runs before logging, so a format that does not fit its arguments throws
		// here.
		Log.d(owner.getTag(), String.format(format, arg));
	}

	public static void logFormatFor(Taggable owner, String format, Object arg1, Object arg2) {
		Log.d(owner.getTag(), String.format(format, arg1, arg2));
	}

	public static void logErrorText(String tag, String message) {
		Log.e(tag, String.valueOf(message));
	}

	public static void logErrorFor(Taggable owner, String message) {
		logErrorText(owner.getTag(), message);
	}

	public static void logErrorWithTag(String tag, Throwable error, String message) {
		Log.e(tag, message, error);
	}

	public static void logError(Taggable owner, Throwable error, String message) {
		logErrorWithTag(owner.getTag(), error, message);
	}

	public static void logThrowable(String tag, Throwable error) {
		// The throwable's own string becomes the message, and passing the throwable again adds its
		// stack trace.
		Log.e(tag, String.valueOf(error), error);
	}

	public static void logException(String tag, Throwable error) {
		logThrowable(tag, error);
	}

	public static void logExceptionWithTag(String tag, Throwable error) {
		logThrowable(tag, error);
	}

	public static void logExceptionFor(Taggable owner, Throwable error) {
		logThrowable(owner.getTag(), error);
	}

	public static void logActivityError(Taggable activity, Throwable error) {
		logThrowable(activity.getTag(), error);
	}
}
