/*
 * Application base holding a static SDK-ready flag, initially false, and the app's AdManager.
 */
package app.attrs;

import android.app.Application;

import app.core.AdManager;

public abstract class BaseApplication extends Application {
	public static boolean sdkReady = false;

	public AdManager adManager;
}
