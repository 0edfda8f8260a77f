/*
 * Checks what Application sets up when it starts: the injected ad manager, one lazily built
 * activity tracker, a crash handler that logs and then delegates, and a receiver that turns log
 * broadcasts into log lines. All tests share the application Robolectric creates. Any default
 * crash handler installed during a test is cleared afterwards, so it cannot chain into later
 * tests.
 */
package com.dratevan.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Robolectric builds this from the manifest, so the cast only holds while the manifest names
     * this Application class.
     */
    private final Application app = (Application) RuntimeEnvironment.getApplication();

    /** Runs posted main-thread work until the condition holds (at most 30 s). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop both polls and drives: each pass drains the main looper and sleeps 20 ms so
        // work on other threads can post back.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @After
    public void dropCrashHandler() {
        // onCreate wraps whatever handler is current, so without this reset each later onCreate
        // would stack another wrapper.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    public void startInjectsAdManagerAndOneLazyTracker() {
        assertNotNull(app.adManager);
        // Two calls must return the very same object, so the tracker is built once and then
        // reused.
        assertSame(app.activityTracker.get(), app.activityTracker.get());
        assertNotNull(app.activityTracker.get().getTypeface("serif"));
    }

    @Test
    public void crashIsLoggedThenHandedToThePreviousHandler() {
        final Throwable[] handed = new Throwable[1];
        // Installed before onCreate so it becomes the previous handler that the app's handler has
        // to pass crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handed[0] = error);
        app.onCreate();
        RuntimeException boom = new RuntimeException("boom");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
        assertSame(boom, handed[0]);
        // The throwable itself, not just a message, has to be logged under ApplicationBase's class
        // name.
        assertTrue(ShadowLog.getLogsForTag(ApplicationBase.class.getName()).stream()
                .anyMatch(item -> item.throwable == boom));
    }

    @Test
    public void logBroadcastIsLoggedAtLevelsIAndEOnly() throws Exception {
        final String action = "com.dratevan.photocomics.log";
        // The receiver may be registered after start-up work finishes, so the test waits for it
        // before sending.
        waitFor(() -> shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(r -> r.getIntentFilter().hasAction(action)));
        for (String lvl : new String[] {"w", "i", "e"}) {
            app.sendBroadcast(new Intent(action).setPackage(app.getPackageName())
                    .putExtra("tag", "remote").putExtra("msg", "msg-" + lvl).putExtra("lvl", lvl));
        }
        waitFor(() -> ShadowLog.getLogsForTag("remote").size() >= 2);
        // Waits past the point where the two expected lines arrived, so a late "w" line would
        // still break the count of exactly 2.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("remote");
        assertEquals(2, logs.size());
        assertTrue(logs.stream().anyMatch(item -> item.type == Log.INFO && item.msg.equals("msg-i")));
        assertTrue(logs.stream().anyMatch(item -> item.type == Log.ERROR && item.msg.equals("msg-e")));
    }
}
