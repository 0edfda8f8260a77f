package com.appodeal.consent;

import android.content.Context;

/**
 * Stand-in for the Appodeal SDK's consent manager (outside ad SDK). It shows no consent form:
 * whether consent is required is a stored status that a test can set, and revoke clears the
 * stored consent.
 */
public final class ConsentManager {
	/** Whether the user's region requires consent. */
	public static boolean required;
	/** The consent the user gave, null when none is stored. */
	public static Boolean consent;

	private ConsentManager() {
	}

	public static boolean isRequired() {
		return required;
	}

	public static void revoke(Context context, String publisherId, String appKey) {
		consent = null;
	}
}
