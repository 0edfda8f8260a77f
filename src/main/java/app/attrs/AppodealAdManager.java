/*
 * Runs Appodeal ads for the app's activities as an ActivityLifecycleListener and receives the
 * SDK's interstitial and rewarded callbacks, most of which only report tracking events.
 * onActivityEnter puts a banner view into the activity's ad container and, until the initialized
 * flag is set, starts SDK initialization on a background task. onActivityResume shows the banner
 * once that flag is set. showAd keeps one pending callback and placement, which
 * onInterstitialClosed delivers. A new intent hides the banner, and a Timer shows it again one
 * second later.
 */
package app.attrs;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerView;
import com.appodeal.ads.InterstitialCallbacks;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.appodeal.ads.initializing.ApdInitializationError;
import com.appodeal.ads.utils.Log;
import com.dratevan.base.Application;
import com.dratevan.base.activities.BaseActivity;
import com.dratevan.photocomics.R;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.util.BackgroundTasks;
import app.util.Logger;
import app.util.ManifestMetaData;
import app.util.ViewIds;

public class AppodealAdManager implements ActivityLifecycleListener,
		InterstitialCallbacks, RewardedVideoCallbacks {
	/**
	 * Registers this object for both callback kinds first, so events from later show calls reach
	 * the tracking and pending-callback code. It also turns child-directed treatment on, test mode
	 * off and SDK logging to verbose.
	 */
	public AppodealAdManager(Context context) {
		Appodeal.setRewardedVideoCallbacks(this);
		Appodeal.setInterstitialCallbacks(this);
		Appodeal.setChildDirectedTreatment(true);
		Appodeal.setTesting(false);
		Appodeal.setLogLevel(Log.LogLevel.verbose);
	}

	@Override
	public void onActivityCreate(final BaseActivity activity) {
		/* empty */
	}

	@Override
	public void onActivityStart(final BaseActivity activity) {
		/* empty */
	}

	@Override
	public void onActivityResume(final BaseActivity activity) {
		showBanner(activity);
	}

	@Override
	public void onActivityEnter(final BaseActivity activity) {
		// Replaced on every enter and held weakly, so the manager does not keep a finished
		// activity alive; trackEvent and the background initializer read it later.
		activityRef = new WeakReference<>(activity);

		// The value -1 marks an id not yet generated, so the id is created and given to Appodeal
		// once, and every later banner view reuses it.
		if (bannerViewId < 0) {
			Appodeal.setBannerViewId(bannerViewId = ViewIds.generate());
		}

		addBannerView(activity);

		// The background task reads the activity back from activityRef, so it uses whichever
		// activity entered last by the time it runs.
		if (!initialized) {
			BackgroundTasks.runRunnable("AdActivityExtender",
					activityRef.get(), () -> initializeForTopActivity());
		}
	}

	@Override
	public boolean showAd(final BaseActivity activity, final Object placement,
			final ResultCallback listener) {
		// Only one callback and placement are pending at a time. A later showAd replaces them, and
		// the callback is cleared once it fires.
		pendingCallback = listener;
		// The placement must be an Integer, which requestUnlock provides by boxing the spice id.
		// Any other type throws ClassCastException before Appodeal.show, and null passes the cast
		// but throws at intValue below.
		pendingPlacement = (Integer) placement;

		Appodeal.show(activity, 131);

		activity.trackValue("appodeal", "showFor", pendingPlacement.intValue());
		return true;
	}

	@Override
	public void onActivitySaveState(final BaseActivity activity, final Bundle savedState) {
		/* empty */
	}

	@Override
	public boolean onActivityBackPressed(final BaseActivity activity) {
		return false;
	}

	@Override
	public void onActivityPause(final BaseActivity activity) {
		/* empty */
	}

	@Override
	public void onActivityNewIntent(final BaseActivity activity, final Intent intent) {
		synchronized (this) {
			// Cancelling the previous timer restarts the one-second wait: with two intents 300 ms
			// apart, the banner returns 1300 ms after the first one.
			if (hideTimer != null) {
				hideTimer.cancel();
				hideTimer = null;
			}

			Appodeal.hide(activity, 64);

			final Timer timer = hideTimer = new Timer();
			hideTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Locks on the same manager as onActivityNewIntent, so clearing hideTimer here
					// cannot interleave with a new intent replacing it.
					synchronized (AppodealAdManager.this) {
						// Ends the timer's thread once its one task has run.
						timer.cancel();
						hideTimer = null;

						// Nothing is shown for an activity that began finishing during the wait.
						if (activity.isFinishing()) {
							return;
						}

						Appodeal.show(activity, 64);
					}
				}
			}, 1000);
		}
	}

	@Override
	public void onInterstitialClicked() {
		trackEvent("InterstitialClicked");
	}

	@Override
	public void onInterstitialClosed() {
		trackEvent("InterstitialClosed");

		ResultCallback cb;

		// The callback is taken and cleared before the call, so a callback that itself calls
		// showAd keeps its new pending callback in place.
		cb = pendingCallback;
		pendingCallback = null;
		if (cb != null) {
			// The callback fires once, when the ad is closed, whether or not it was clicked.
			cb.onResult(pendingPlacement);
		}
	}

	@Override
	public void onInterstitialExpired() {
		trackEvent("onInterstitialExpired");
	}

	@Override
	public void onInterstitialFailedToLoad() {
		trackEvent("Interstitial");
	}

	@Override
	public void onInterstitialLoaded(final boolean isPrecache) {
		trackEvent("InterstitialLoaded");
	}

	@Override
	public void onInterstitialShowFailed() {
		trackEvent("onInterstitialShowFailed");
	}

	@Override
	public void onInterstitialShown() {
		trackEvent("InterstitialShown");
	}

	@Override
	public void onRewardedVideoClicked() {
		trackEvent("onRewardedVideoClicked");
	}

	@Override
	public void onRewardedVideoClosed(final boolean finished) {
		// Rewarded callbacks only report events; only onInterstitialClosed delivers the pending
		// showAd callback.
		trackEvent("RewardedVideoClosed");
	}

	@Override
	public void onRewardedVideoExpired() {
		trackEvent("onRewardedVideoExpired");
	}

	@Override
	public void onRewardedVideoFailedToLoad() {
		trackEvent("RewardedVideoFailedToLoad");
	}

	@Override
	public void onRewardedVideoFinished(final double amount, final String name) {
		trackEvent("onRewardedVideoFinished");
	}

	@Override
	public void onRewardedVideoLoaded(final boolean isPrecache) {
		trackEvent("onRewardedVideoLoaded");
	}

	@Override
	public void onRewardedVideoShowFailed() {
		trackEvent("onRewardedVideoShowFailed");
	}

	@Override
	public void onRewardedVideoShown() {
		trackEvent("RewardedVideoShown");
	}

	private static void logInitErrors(final List initializationErrors) {
		// Logs initialized whenever the SDK reports back, even when the list below holds errors.
		Logger.info("AdActivityExtender", "initialized");

		if ((initializationErrors == null) ||
				initializationErrors.isEmpty()) {
			return;
		}

		for (final Object item : initializationErrors) {
			final ApdInitializationError err =
					(ApdInitializationError) item;
			Logger.logThrowable("AdActivityExtender", err);
		}
	}

	private void addBannerView(final BaseActivity activity) {
		final FrameLayout container;

		container = activity.findViewById(R.id.ad_container);
		// A missing container means the activity has no ad slot. A container that already has a
		// child keeps its banner, so entering an activity again never adds a second one.
		if ((container == null) || (container.getChildCount() != 0)) {
			return;
		}

		final FrameLayout.LayoutParams params =
				new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT,
						Gravity.CENTER);

		final BannerView bannerView = new BannerView(activity, null);
		bannerView.setLayoutParams(params);
		bannerView.setBackgroundColor(Color.TRANSPARENT);
		// The banner starts hidden and every banner shares bannerViewId, which Appodeal received
		// in onActivityEnter; the container itself is then made visible.
		bannerView.setVisibility(View.GONE);
		bannerView.setId(bannerViewId);

		container.addView(bannerView);
		container.setVisibility(View.VISIBLE);
	}

	private void initialize(final BaseActivity activity) {
		if (!initialized) {
			// The site id comes from the manifest meta-data key "com.dratevan.apdk".
			final String siteId = ManifestMetaData.getString(activity, "com.dratevan.apdk");

			// The initialized flag is set as soon as this call returns, not when logInitErrors
			// runs, so showBanner may call show before the SDK reports back.
			Appodeal.initialize(activity, siteId, 195,
					AppodealAdManager::logInitErrors);

			initialized = true;
		}

		// Shows only if the activity is still on top when the background task runs; otherwise the
		// next onActivityResume shows it.
		if (activity.equals(Application.instance.topActivity)) {
			showBanner(activity);
		}
	}

	private void initializeForTopActivity() {
		final BaseActivity activity;

		activity = activityRef.get();
		initialize(activity);
	}

	private void showBanner(final BaseActivity activity) {
		if (!initialized) {
			return;
		}

		if (bannerShown) {
			Appodeal.show(activity, 64);
			return;
		}

		final FrameLayout container;

		container = activity.findViewById(R.id.ad_container);
		// Without a container, bannerShown stays false, so the next resume retries this full path.
		if (container != null) {
			Appodeal.show(activity, 64);
			bannerShown = true;

			// Requests layout again 100 ms later on the container and on its parent, each in its
			// own try, so a failure on one is logged and the other still runs.
			container.postDelayed(new Runnable() {
				@Override
				public void run() {
					try {
						container.requestLayout();
					} catch (Throwable th) {
						Logger.logException("AdActivityExtender", th);
					}

					try {
						final ViewParent parent;

						parent = container.getParent();
						if (parent != null) {
							parent.requestLayout();
						}
					} catch (Throwable th) {
						Logger.logException("AdActivityExtender", th);
					}
				}
			}, 100);
		}
	}

	private void trackEvent(final String name) {
		final BaseActivity activity;

		activity = activityRef.get();
		// Events are dropped once the last entered activity has been collected.
		if (activity != null) {
			activity.track("appodeal", name);
		}
	}

	private ResultCallback pendingCallback;
	private Integer pendingPlacement;

	private WeakReference<BaseActivity> activityRef;
	private Timer hideTimer;
	private int bannerViewId = -1;

	private boolean initialized = false;
	private boolean bannerShown = false;
}
