/*
 * Every variant ends in track, which logs category and action joined by a slash at info level
 * under the screen's tag. Variants with a value append it after an equals sign, so ("edit",
 * "save", 3) logs edit/save=3. reportFailure hands the error to logError.
 */
package com.dratevan.base.activities;

import app.util.Logger;

/**
 * Records the screen's events (category, action and an optional value) in the log.
 */
public abstract class TrackedActivity extends LoggedActivity {
	public void track(String category, String action) {
		Logger.info(getTag(), category + "/" + action);
	}

	public void trackEvent(String category, String action) {
		track(category, action);
	}

	public void trackEvent(String category, String action, int value) {
		track(category, action + "=" + value);
	}

	public void trackEventWithValue(String category, String action, int value) {
		trackEvent(category, action, value);
	}

	public void trackAction(String category, String action, int value) {
		trackEvent(category, action, value);
	}

	public void trackValue(String category, String action, int value) {
		trackEvent(category, action, value);
	}

	public void trackScreen(String category, String action) {
		track(category, action);
	}

	public void reportFailure(Throwable error, String where) {
		logError(error, where);
	}
}
