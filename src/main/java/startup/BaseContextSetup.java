/*
 * Hook that receives the application for setup needing its base context; install does nothing.
 */
package startup;

import android.app.Application;

/**
 * Setup that needs the application's base context attached.
 */
public final class BaseContextSetup {
    private BaseContextSetup() {
    }

    /**
     * Nothing to set up: on API 21+ (the manifest's minimum) the runtime itself loads all of the
     * app's code.
     */
    public static void install(Application application) {
    }
}
