/*
 * Static setter that stores the given AdManager in the application's public field.
 */
package app.attrs;

import app.core.AdManager;

public final class BaseApplicationHelper {
	public static void setAdManager(final BaseApplication application, final AdManager adManager) {
		application.adManager = adManager;
	}
}
