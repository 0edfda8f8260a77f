/*
 * Loads the editor photo once the spice configuration is available. doInBackground polls the
 * activity's SpiceService every 100 ms until it has a config, logging the state and showing an
 * error message whenever the service reports one. It then loads the saved model if it can and
 * tells the photo view to load. Cancelling returns the activity to its start state, and on success
 * the post step runs any pending cache refresh.
 */
package app.share;

import com.dratevan.base.activities.EditorActivity;
import com.dratevan.photocomics.R;

import app.util.Logger;

import model.SpiceConfig;
import dratevan.model.SpiceModel;
import dratevan.model.SpiceStore;
import spice.app.SpiceService;

public class LoadPhotoTask extends EditorTask<Void, Throwable> {
	public LoadPhotoTask(EditorActivity activity) {
		super(activity, R.string.task_category_loading, R.string.wait_loading_image);
		activity.runStartupTask();
	}

	@Override
	public String getTag() {
		return "LoadPhotoTask";
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onCancelled() {
		getActivity().returnToStart();
	}
	
	@Override
	protected boolean isModal() {
		return false;
	}

	@Override
	public Throwable doInBackground(Void... params) {
		try {
			/*
			 * Wait for the spice service to load the config
			 */
			showMessage(R.string.wait_loading_config);
			// The loop has no timeout. It ends only when a config appears, when the activity
			// becomes null (result null), or when the sleep is interrupted, in which case that
			// exception is returned as the error.
			while (true) {
				EditorActivity activity = getActivity();
				if (activity == null)
					return null;
				
				String state;
				SpiceService spiceService = activity.getSpiceService();
				if (spiceService != null) {
					SpiceConfig config = spiceService.getConfig();
					if (config != null)
						break;
				}
					
				state = (spiceService == null) ? "NULL" : "NOT NULL";
				Logger.logDebugFor(this, "spiceService = %s", state);
				if (spiceService != null) {
					state = (spiceService.getConfig() == null) ? "NULL" : "NOT NULL";
					Logger.logDebugFor(this, "config = %s", state);
				}
				
				if (spiceService != null) {
					Throwable error = spiceService.getError();
					// A service error does not end the loop: the message is shown, the error is
					// logged and polling continues.
					if (error != null) {
						showMessage(R.string.wait_error_loading_config);
						Logger.logExceptionFor(this, error);
					}
				}
				Thread.sleep(100);
			}

			/*
			 * Now we can load the bitmap with the available spices
			 */
			showMessage(R.string.wait_loading_image);
			
			{
				EditorActivity activity = getActivity();
				if (activity == null)
					return null;

				SpiceModel model = null;
				// A failure to load the model is logged but not fatal. The activity keeps its
				// current model and the photo is still loaded.
				try {
					model = SpiceStore.loadModel(activity);
				} catch (Throwable x) {
					Logger.logExceptionFor(this, x);
				}
				if (model != null)
					activity.setModel(model);
				activity.photoView.load();
			}
			return null;
		} catch (Throwable x) {
			return x;
		}
	}

	@Override
	protected void onPostExecute(Throwable error) {
		EditorActivity activity = getActivity();
		activity.handleTaskException(error, true);
		activity.refreshViews();
		if (error == null) {
			activity.refreshCacheIfPending();
		}
	}
}
