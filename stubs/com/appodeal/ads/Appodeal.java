package com.appodeal.ads;

import android.app.Activity;

import com.appodeal.ads.initializing.ApdInitializationCallback;
import com.appodeal.ads.utils.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Appodeal ad SDK (an outside ad service). It shows no ads; each call is
 * recorded in calls, where tests read it.
 */
public final class Appodeal {
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private Appodeal() {
	}

	public static void setRewardedVideoCallbacks(RewardedVideoCallbacks callbacks) {
		calls.add("setRewardedVideoCallbacks");
	}

	public static void setInterstitialCallbacks(InterstitialCallbacks callbacks) {
		calls.add("setInterstitialCallbacks");
	}

	public static void setChildDirectedTreatment(boolean value) {
		calls.add("setChildDirectedTreatment " + value);
	}

	public static void setTesting(boolean value) {
		calls.add("setTesting " + value);
	}

	public static void setLogLevel(Log.LogLevel level) {
		calls.add("setLogLevel " + level);
	}

	public static void setBannerViewId(int id) {
		calls.add("setBannerViewId " + id);
	}

	/** Records the key and ad types and reports no errors. */
	public static void initialize(Activity activity, String appKey, int adTypes, ApdInitializationCallback callback) {
		calls.add("initialize " + appKey + " " + adTypes);
		// Runs the callback at once, inside initialize; the SDK calls it later, when its
		// asynchronous setup ends.
		callback.onInitializationFinished(new ArrayList<>());
	}

	/** Shows nothing. */
	public static boolean show(Activity activity, int adTypes) {
		calls.add("show " + adTypes);
		// Always false, whereas the SDK returns true when it shows the ad.
		return false;
	}

	public static void hide(Activity activity, int adTypes) {
		calls.add("hide " + adTypes);
	}
}
