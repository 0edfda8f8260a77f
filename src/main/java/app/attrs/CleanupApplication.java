/*
 * At startup, after the framework's onCreate, deletes two WebView database files and then applies
 * Patcher. Each step has its own try, so a failure is logged under "PatchedApplication" and the
 * next step still runs.
 */
package app.attrs;

import app.patch.Patcher;
import app.util.Logger;

public abstract class CleanupApplication extends BaseApplication {
	@Override
	public void onCreate() {
		super.onCreate();

		try {
			deleteDatabase("webview.db");
		} catch (final Throwable th) {
			Logger.logThrowable("PatchedApplication", th);
		}
		try {
			deleteDatabase("webviewCache.db");
		} catch (final Throwable th) {
			Logger.logThrowable("PatchedApplication", th);
		}
		try {
			Patcher.apply();
		} catch (final Throwable th) {
			Logger.logThrowable("PatchedApplication", th);
		}
	}
}
