/*
 * Runs a modal task that adds a spice layer, chosen by id, to the editor. Before the work starts,
 * the editor is reset to mode 0. The background step records an event and loads the layer, and any
 * failure becomes the result. The post step passes that result to the activity's error handler,
 * then refreshes the views and shows gesture help.
 */
package app.share;

import com.dratevan.base.activities.EditorActivity;
import com.dratevan.photocomics.R;

public class AddSpiceLayerTask extends EditorTask<Integer, Throwable> {
	public AddSpiceLayerTask(EditorActivity activity) {
		super(activity, R.string.task_category_replacespice, R.string.wait);
	}

	@Override
	public String getTag() {
		return "AddSpiceLayerTask";
	}

	@Override
	protected void onPreExecute() {
		EditorActivity activity = getActivity();
		activity.noOp();
		activity.setMode(0);
	}

	@Override
	protected void onCancelled() {
		getActivity().photoView.refresh();
		getActivity().bottomToolbar.refresh();
	}
	
	@Override
	protected boolean isModal() {
		return true;
	}
	
	@Override
	public Throwable doInBackground(Integer... params) {
		EditorActivity activity = getActivity();
		try {
			// params[0] must be present. An empty call throws here, and the exception is returned
			// as the task's result.
			int spid = params[0];
			activity.trackEvent("spice", "add", spid);
			activity.loadSpiceLayer(spid, this);
			return null;
		} catch (Throwable error) {
			return error;
		}
	}
	
	@Override
	protected void onPostExecute(Throwable error) {
		EditorActivity activity = getActivity();
		activity.handleTaskException(error, false);
		activity.refreshViews();
		activity.showGesturesHelp();
	}
}
