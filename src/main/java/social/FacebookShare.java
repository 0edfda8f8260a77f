/*
 * Shows Facebook's share dialog for given photo content, always on the activity's UI thread;
 * runOnUiThread runs the code at once when already there and queues it otherwise.
 */
package social;

import android.app.Activity;

import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

/**
 * Opens the Facebook share dialog for a photo. Callers may be on a worker thread, so the dialog is
 * shown on the UI thread.
 */
public final class FacebookShare {
	private FacebookShare() {
	}

	public static void show(final Activity activity, final SharePhotoContent content) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ShareDialog.show(activity, content);
			}
		});
	}
}
