/*
 * Runs a background task behind a cancelable ProgressDialog tied to one activity, which it holds
 * weakly. The dialog appears in the constructor, and cancelling it cancels the task with
 * interruption. Every hook reaches the activity through getActivity; once the activity is gone or
 * finishing, that hook's tracking and subclass call are skipped instead of failing.
 */
package app.attrs;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.dratevan.base.activities.TrackedActivity;

import java.lang.ref.WeakReference;

import app.task.BackgroundTask;
import tasks.LoadTask;

public abstract class ProgressTask<ActivityType extends TrackedActivity, Params, Result> extends BackgroundTask<Params, Integer, Result> implements LoadTask {
	public ProgressTask(final ActivityType activity, final int trackingNameId, final int messageId) {
		activityRef = new WeakReference<>(activity);
		trackingName = activity.getResources().getString(trackingNameId);
		progressDialog = ProgressDialog.show(activity, "", activity.getResources().getString(messageId), false);
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				ProgressTask.this.cancel(true);
			}
		});
	}

	@Override
	public void setProgress(final int messageId) {
		// Publishes a single value, so onProgressUpdate shows the resource string without
		// formatting.
		publishProgress(messageId);
	}

	protected abstract void onPrepare();

	protected abstract void onPostResult(final Result result);

	protected ActivityType getActivity() {
		if (activityRef == null) {
			throw new ActivityUnavailableException();
		}

		final ActivityType value = activityRef.get();
		if ((value == null) || value.isFinishing()) {
			throw new ActivityUnavailableException();
		}

		return value;
	}

	@Override
	public void onProgressUpdate(final Integer... values) {
		super.onProgressUpdate(values);
		final ProgressDialog dialog = progressDialog;
		if ((values == null) || (values.length <= 0) || (dialog == null)) {
			return;
		}

		try {
			// values[0] is a string resource id and an optional values[1] fills the format; for
			// example, publishProgress(id, 3) on "Page %d" shows "Page 3".
			final String format = getActivity().getResources().getString(values[0]);
			final String message;

			if (values.length > 1) {
				message = String.format(format, values[1]);
			} else {
				message = format;
			}

			dialog.setMessage(message);
		} catch (final ActivityUnavailableException e) {
			/* fall-through */
		}
	}

	@Override
	protected void dispatchPreExecute() {
		try {
			getActivity().track(trackingName, "start");

			super.onPreExecute();
			onPrepare();
			progressDialog.show();
		} catch (final ActivityUnavailableException e) {
			/* fall-through */
		}
	}

	@Override
	protected void dispatchPostExecute(final Result result) {
		// When the activity is unavailable the result is dropped and onPostResult is not called,
		// but the finally block still dismisses the dialog and ignores any Throwable from doing
		// so.
		try {
			getActivity().track(trackingName, "end");

			super.onPostExecute(result);
			onPostResult(result);
		} catch (final ActivityUnavailableException e) {
			/* fall-through */
		} finally {
			try {
				progressDialog.dismiss();
			} catch (final Throwable th) {
				/* ignored */
			}
		}
	}

	private final String trackingName;

	private final ProgressDialog progressDialog;
	private final WeakReference<ActivityType> activityRef;
}
