/*
 * Callbacks a component receives at each activity lifecycle step, plus ad requests made through
 * showAd. AppodealAdManager implements it and ActivityRegistry has slots for two instances.
 * Destroy and resource release do nothing by default, so an implementer overrides them only when
 * it needs them.
 */
package app.attrs;

import android.content.Intent;
import android.os.Bundle;

import com.dratevan.base.activities.BaseActivity;
import com.dratevan.base.activities.EditorActivity;

public interface ActivityLifecycleListener {
	void onActivityCreate(BaseActivity activity);
	void onActivityStart(BaseActivity activity);
	void onActivityResume(BaseActivity activity);
	void onActivityEnter(BaseActivity activity);
	/**
	 * AppodealAdManager always returns true here, and once the ad closes it passes the placement
	 * to the callback.
	 */
	boolean showAd(BaseActivity activity, Object placement, ResultCallback callback);
	void onActivitySaveState(BaseActivity activity, Bundle outState);
	boolean onActivityBackPressed(BaseActivity activity);
	void onActivityPause(BaseActivity activity);
	void onActivityNewIntent(BaseActivity activity, Intent intent);
	default void onActivityDestroy(BaseActivity activity) {
	}
	default void onActivityReleaseResources(BaseActivity activity) {
	}
	/** Shows an ad for a locked spice: the same as showAd with the spice id as placement. */
	default boolean requestUnlock(EditorActivity activity, int spiceId, ResultCallback callback) {
		return showAd(activity, spiceId, callback);
	}
}
