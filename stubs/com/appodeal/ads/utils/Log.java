package com.appodeal.ads.utils;

/** Stand-in for the Appodeal SDK's log settings (outside ad SDK). */
public final class Log {
	private Log() {
	}

	/**
	 * Only verbose is defined here; the SDK's enum also has none and debug.
	 */
	public enum LogLevel {
		verbose
	}
}
