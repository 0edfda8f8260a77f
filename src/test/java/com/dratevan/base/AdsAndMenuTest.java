/*
 * Checks the start screen's ads, menu and storage dialog. Appodeal.calls holds each ad call as a
 * string and ConsentManager's static required and consent fields are set directly, so tests assert
 * on recorded calls and flip consent between steps. The tests cover the banner, its hide and
 * re-show after a new intent, the interstitial that unlocks an item, menu links with a web
 * fallback, consent recall, and the low-storage dialog; waitFor is shared from AppStartTest.
 */
package com.dratevan.base;

import static com.dratevan.base.AppStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.widget.FrameLayout;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerView;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.consent.ConsentManager;
import com.dratevan.base.activities.EditorActivity;
import com.dratevan.base.activities.StartActivity;
import com.dratevan.photocomics.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.attrs.ActivityLifecycleListener;
import app.attrs.ActivityRegistry;

/**
 * Runs under Robolectric, with the application shared by all tests through app.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsAndMenuTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // These static fields outlive each test, so they are reset before every one; introShown is
        // stored as true before any activity starts.
        Appodeal.calls.clear();
        ConsentManager.required = false;
        ConsentManager.consent = null;
        app.getSharedPreferences("dratevan.prefs", 0).edit().putBoolean("introShown", true).commit();
    }

    private ActivityController<StartActivity> start() {
        // Registering free space is what keeps the low-storage dialog away;
        // lowStorageDialogFinishesTheScreen builds the activity without it.
        ShadowStatFs.registerStats(app.getFilesDir(), 100000, 100000, 100000);
        return Robolectric.buildActivity(StartActivity.class).setup();
    }

    @Test
    public void enteringAddsBannerAndShowsItOnceInitializedWithManifestKey() throws Exception {
        StartActivity activity = start().get();
        FrameLayout container = activity.findViewById(R.id.ad_container);
        // The banner view is in the container at once, while its show call comes later, so the
        // test waits for it.
        assertTrue(container.getChildAt(0) instanceof BannerView);
        waitFor(() -> Appodeal.calls.contains("show 64"));
        // Initialization with the manifest's key must already be recorded once the show appears.
        assertTrue(Appodeal.calls.contains("initialize apdk-0000000000000000 195"));
    }

    @Test
    public void newIntentHidesBannerAndShowsItAgainAfterOneSecond() throws Exception {
        ActivityController<StartActivity> controller = start();
        waitFor(() -> Appodeal.calls.contains("show 64"));
        // Clearing after the first show makes indexOf and lastIndexOf refer only to calls caused
        // by the new intent.
        Appodeal.calls.clear();
        long sent = System.currentTimeMillis();
        controller.newIntent(new Intent("com.dratevan.base.intro.skip"));
        // The hide is recorded synchronously within newIntent.
        assertTrue(Appodeal.calls.contains("hide 64"));
        waitFor(() -> Appodeal.calls.lastIndexOf("show 64") > Appodeal.calls.indexOf("hide 64"));
        // 900 ms rather than 1000 leaves slack below the one-second delay.
        assertTrue(System.currentTimeMillis() - sent >= 900);
    }

    @Test
    public void requestUnlockShowsAnAdAndItsCloseReturnsTheSpiceIdOnce() {
        start();
        // The presenter is read from the registry after start has run.
        ActivityLifecycleListener presenter = ActivityRegistry.secondaryLifecycleListener;
        final List<Object> results = new ArrayList<>();
        // The EditorActivity is only built, not set up; 7 is the id the callback must return.
        presenter.requestUnlock(Robolectric.buildActivity(EditorActivity.class).get(), 7, results::add);
        assertTrue(Appodeal.calls.contains("show 131"));
        ((InterstitialCallbacks) presenter).onInterstitialClicked();
        // A click delivers nothing.
        assertTrue(results.isEmpty());
        ((InterstitialCallbacks) presenter).onInterstitialClosed();
        ((InterstitialCallbacks) presenter).onInterstitialClosed();
        // Only the first close delivers the id; the second close adds nothing.
        assertEquals(Collections.singletonList(7), results);
    }

    @Test
    public void marketFallsBackToTheWebWhenNoMarketAppResolves() {
        StartActivity activity = start().get();
        String web = activity.getString(R.string.param_url_company_web, activity.getPackageName());
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web URL resolves, to a browser registered just for this test.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // With checkActivities on, starting an intent nothing resolves throws, so the market
        // intent fails and the code must fall back to the web page.
        shadowOf(app).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.menu_market);
        // The web page URL is formatted with the package name.
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void privacyAndFacebookOpenTheirPages() {
        StartActivity activity = start().get();
        shadowOf(activity).clickMenuItem(R.id.menu_privacy);
        assertEquals("http://www.photostudio.example/privacy.html", shadowOf(activity).getNextStartedActivity().getDataString());
        shadowOf(activity).clickMenuItem(R.id.menu_facebook);
        assertEquals(activity.getString(R.string.param_url_facebook), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    private static boolean recallVisible(StartActivity activity) {
        Menu menu = new RoboMenu(activity);
        // Both are run in the framework's order, so a visibility change made in either is seen.
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu.findItem(R.id.menu_gdpr_recall).isVisible();
    }

    @Test
    public void consentRecallShowsOnlyWhenConsentIsRequired() {
        StartActivity activity = start().get();
        assertFalse(recallVisible(activity));
        ConsentManager.required = true;
        // The same activity reflects the new flag on the next prepare, with no restart.
        assertTrue(recallVisible(activity));
    }

    @Test
    public void consentRecallRevokesConsentAndFinishes() {
        ConsentManager.required = true;
        ConsentManager.consent = true;
        StartActivity activity = start().get();
        shadowOf(activity).clickMenuItem(R.id.menu_gdpr_recall);
        // The positive button of the confirmation dialog carries out the recall.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Recall clears consent to null and finishes the screen.
        assertNull(ConsentManager.consent);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lowStorageDialogFinishesTheScreen() {
        // Built without registered free space, so the start screen shows its low-storage dialog.
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.dns_title), shadowOf(dialog).getMessage().toString());
        // Its positive button finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
