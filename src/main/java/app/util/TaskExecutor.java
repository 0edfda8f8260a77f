/*
 * Null-or-empty string checks; hasText also rejects blank text, so "  " is not empty but has no
 * text.
 */
package app.util;

/**
 * String emptiness checks.
 */
public final class TaskExecutor {
	private TaskExecutor() {
	}

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	public static boolean isNotEmpty(String text) {
		return !isEmpty(text);
	}

	public static boolean hasText(String text) {
		return text != null && text.trim().length() > 0;
	}
}
