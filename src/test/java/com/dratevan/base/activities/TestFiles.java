/*
 * Holds the steps the start and editor tests have in common: faking free storage, writing test
 * photos, clicking by visible text and running the main looper until a condition holds. Waiting
 * alternates draining the main looper with short sleeps, so results posted from background threads
 * are picked up. waitForStarted builds on that wait to catch the next activity a given activity
 * starts.
 */
package com.dratevan.base.activities;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;
import android.os.Looper;
import android.view.View;

import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** Shared steps of the start and editor tests. */
final class TestFiles {
    private TestFiles() {
    }

    /** Enough free space, or BaseActivity shows its low-storage dialog. */
    static void registerFreeSpace(Context context) {
        ShadowStatFs.registerStats(context.getFilesDir(), 100000, 100000, 100000);
    }

    /** A red JPEG of the given size, with an EXIF orientation tag when one is given. */
    static void writeJpeg(File file, int width, int height, String orientation) throws IOException {
        // Every pixel is red, so decoding the file gives a uniform image of exactly this size.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        if (orientation != null) {
            // saveAttributes rewrites the file in place with the tag added.
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
            exif.saveAttributes();
        }
    }

    /** Clicks the first view showing the text, then runs posted work. */
    static void clickText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Throws if no view shows the text, so a missing label fails the test at once.
        found.get(0).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs posted work until the condition holds (at most 30 s). */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            // Checked only while the condition is false, so a condition already true returns at
            // once, even past the deadline.
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            idle();
            try {
                // The sleep gives background threads time to post results before the next idle.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Rethrown unchecked so callers need no throws clause.
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until the activity starts the given activity class and returns that intent. */
    static Intent waitForStarted(Activity activity, Class<?> started) {
        waitFor(() -> {
            // peek leaves the intent queued, so polling consumes nothing until a match is found;
            // intents without a component, such as a gallery request, never match.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && next.getComponent() != null && started.getName().equals(next.getComponent().getClassName());
        });
        // Now consumes the matched intent.
        return shadowOf(activity).getNextStartedActivity();
    }
}
