/*
 * Saves the edited image to the gallery and then offers a follow-up dialog. The share button is
 * disabled while the task runs and re-enabled when it ends or is cancelled. The background step
 * saves the bitmap with EXIF, works out a display path and builds an AlertDialog.Builder without
 * showing it. The result is either that builder or a Throwable, and onPostExecute shows the dialog
 * or reports the error.
 */
package app.share;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dratevan.base.activities.EditorActivity;
import com.dratevan.photocomics.R;

import app.util.AppRater;
import app.util.GalleryHelper;
import app.util.Logger;

public class SaveToGalleryTask extends EditorTask<Void, Object> {
	public SaveToGalleryTask(EditorActivity activity) {
		super(activity, R.string.task_category_save,
				R.string.wait_processing_image);
	}

	@Override
	public String getTag() {
		return "SaveToGalleryTask";
	}

	@Override
	protected void onPreExecute() {
		getActivity().findViewById(R.id.EBT_share)
				.setEnabled(false);
	}

	@Override
	public Object doInBackground(Void... params) {
		final EditorActivity activity = getActivity();
		try {
			Bitmap bitmap = activity.photoView.getSourceBitmap();
			getTag();
			bitmap.getWidth();
			bitmap.getHeight();
			final Uri savedUri = GalleryHelper.saveBitmap(activity, bitmap, activity.photoView.getExif());
			// If no display path is found or the lookup throws, the URI string is used instead, so
			// the message still names a location.
			String path = null;
			try {
				path = GalleryHelper.getDisplayPath(activity, savedUri);
				if (path == null) path = savedUri.toString();
			} catch (Throwable x) {
				path = savedUri.toString();
				Logger.logExceptionFor(this, x);
			}
			final AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setMessage(activity.getResources().getString(R.string.image_saved_to_gallery, path))
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						EditorActivity activity = getActivity();
						try {
							activity.trackEvent("saved", "ok");
							AppRater.maybePromptRate(activity);
						}
						catch (Throwable x) {
							try {
								activity.showToast(x.getMessage());
							}
							finally {
								dialog.dismiss();
							}
							return;
						}
						dialog.dismiss();
					}
				})
				.setNegativeButton(R.string.btn_load_gallery, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						EditorActivity activity = getActivity();
						try {
							activity.trackEvent("saved", "gallery");
							Uri uri = GalleryHelper.getShareUri(activity, savedUri);
							Logger.info("STG", uri.toString());
							Intent intent = new Intent();
							intent.setAction(Intent.ACTION_VIEW);
							intent.setDataAndType(uri, "image/*");
							intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							activity.setRateAppPending(true);
							activity.startActivity(intent);
						}
						catch (Throwable x) {
							try {
								activity.showToast(x.getMessage());
							}
							finally {
								dialog.dismiss();
							}
							return;
						}
						dialog.dismiss();
					}
				});
			return builder;
		} catch (Throwable x) {
			Logger.logExceptionFor(this, x);
			return x;
		}
	}

	@Override
	protected void onCancelled() {
		getActivity().findViewById(R.id.EBT_share)
				.setEnabled(true);
	}

	@Override
	protected boolean isModal() {
		return false;
	}

	@Override
	protected void onPostExecute(Object result) {
		EditorActivity activity = getActivity();
		if (result instanceof Throwable) {
			activity.handleTaskException((Throwable)result, false);
		}
		else {
			// Returning here skips the line that re-enables the share button at the end.
			if (activity == null || activity.isFinishing())
				return;
			activity.dialog = ((AlertDialog.Builder)result).show();
		}
		activity.findViewById(R.id.EBT_share).setEnabled(true);
	}
}
