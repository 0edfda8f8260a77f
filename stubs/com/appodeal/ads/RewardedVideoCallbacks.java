package com.appodeal.ads;

/** Stand-in for the Appodeal SDK's rewarded video events (outside ad SDK). */
public interface RewardedVideoCallbacks {
	void onRewardedVideoLoaded(boolean isPrecache);
	void onRewardedVideoFailedToLoad();
	void onRewardedVideoShown();
	void onRewardedVideoShowFailed();
	void onRewardedVideoFinished(double amount, String name);
	void onRewardedVideoClosed(boolean finished);
	void onRewardedVideoExpired();
	void onRewardedVideoClicked();
}
