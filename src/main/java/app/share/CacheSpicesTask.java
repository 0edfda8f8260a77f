/*
 * Downloads missing spice files into the local cache as a modal task. onPreExecute starts a
 * dedicated SpiceService and builds a progress listener tied to this task's cancellation.
 * doInBackground copies the config from the activity's own service into that dedicated service,
 * reports how many files are missing and downloads them through the listener. The dedicated
 * service is stopped and cleared on completion and on cancellation, and a toast confirms success.
 */
package app.share;

import android.widget.Toast;

import com.dratevan.base.activities.EditorActivity;
import com.dratevan.photocomics.R;

import model.SpiceConfig;
import tasks.LoadTask;
import spice.app.SpiceService;

public class CacheSpicesTask extends EditorTask<Void, Throwable> {
	public CacheSpicesTask(EditorActivity activity) {
		super(activity, R.string.task_category_cache, R.string.wait_caching_image);
		activity.runStartupTask();
	}

	private SpiceService spiceService;
	private LoadTask progressListener;

	/**
	 * The field is cleared before stopping, so a second call finds null and does nothing. If the
	 * activity is gone, the service is dropped without being stopped.
	 */
	private void releaseSpiceService() {
		SpiceService spiceService = this.spiceService;
		this.spiceService = null;
		EditorActivity activity = getActivity();
		if (activity == null)
			return;
		if (spiceService != null)
			spiceService.stop(activity, null);
	}

	@Override
	public String getTag() {
		return "CacheSpicesTask";
	}

	@Override
	protected void onPreExecute() {
		EditorActivity activity = getActivity();
		if (activity == null)
			return;
		spiceService = new SpiceService(activity);
		spiceService.start(activity, null);
		// The listener forwards this task's cancellation state so the downloader can check it, and
		// publishes byte counts as progress messages.
		progressListener = new LoadTask() {
			@Override
			public boolean isCancelled() {
				return CacheSpicesTask.this.isCancelled();
			}

			@Override
			public void onProgress(int bytes) {
				publishProgress(R.string.wait_to_download_n,
						bytes);
			}
		};
	}

	@Override
	protected void onPostExecute(Throwable error) {
		releaseSpiceService();
		EditorActivity activity = getActivity();
		if (activity == null)
			return;
		activity.handleTaskException(error, true);
		if (error == null)
			Toast.makeText(activity, "Images caching completed",
					Toast.LENGTH_LONG).show();
	}

	@Override
	protected void onCancelled() {
		releaseSpiceService();
	}

	@Override
	protected boolean isModal() {
		return true;
	}

	@Override
	public Throwable doInBackground(Void... params) {
		try {
			EditorActivity activity = getActivity();
			if (activity == null)
				return null;
			SpiceService spiceService = activity.getSpiceService();
			// If the activity, its service or its config is not yet available, the method returns
			// null with no download. The post step treats null as success and still shows the
			// completion toast.
			if (spiceService == null)
				return null;
			SpiceConfig config = spiceService.getConfig();
			if (config == null)
				return null;
			// this.spiceService is the instance created in onPreExecute. If the activity was
			// absent then, the field is null, this call throws and the exception is returned as
			// the error.
			this.spiceService.applyConfig(config);
			int n = this.spiceService.countMissingFiles();
			publishProgress(R.string.wait_to_download_n, n);
			this.spiceService.getDownloader().download(progressListener);
			return null;
		} catch (Throwable x) {
			return x;
		}
	}
}
