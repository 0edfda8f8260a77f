package app.attrs;

import app.core.AdManager;

public final class BaseApplicationHelper {
	/**
	 * Plain field assignment, with no null check or replacement guard.
	 */
	public static void setAdManager(final BaseApplication cls, final AdManager adManager) {
		cls.adManager = adManager;
	}
}
