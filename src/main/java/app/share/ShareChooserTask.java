/*
 * Builds the share chooser dialog in the background and shows it once the task finishes. The task
 * asks the package manager which activities accept a JPEG send intent and drops this app's own
 * package. It puts a Save entry in front of the results and wraps them in an adapter inside an
 * AlertDialog builder. While this runs the share button stays disabled, and it is turned back on
 * after the task finishes or is cancelled. Tapping entry 0 starts SaveToGalleryTask, and tapping
 * any other entry starts ShareTask with that item.
 */
package app.share;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.dratevan.base.activities.EditorActivity;
import com.dratevan.photocomics.R;

import java.util.ArrayList;
import java.util.List;

import app.attrs.Constants;
import app.util.Logger;
import app.util.MemoryUtils;

public class ShareChooserTask extends EditorTask<Void, Throwable> {

	/**
	 * Builds the send intent that is used here to query which activities can receive a JPEG. It
	 * carries the read-URI grant flag and localized subject and body text.
	 */
	static Intent createShareIntent(final EditorActivity activity) {
		final Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/jpeg");
		shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.share_email_title));
		shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getResources().getString(R.string.share_email_text));
		return shareIntent;
	}

	public ShareChooserTask(final EditorActivity activity) {
		// Passes the share category and the "processing image" wait message to EditorTask.
		super(activity, R.string.task_category_share, R.string.wait_processing_image);
	}

	@Override
	public String getTag() {
		return "ShareChooserTask";
	}

	@Override
	protected void onPreExecute() {
		EditorActivity activity = getActivity();
		// Disables the share button so it cannot be tapped again while the chooser is being built.
		// onPostExecute or onCancelled turns it back on.
		activity.findViewById(R.id.EBT_share).setEnabled(false);
	}

	/**
	 * Set only at the end of a successful doInBackground. If that method throws, it stays null and
	 * no dialog is shown.
	 */
	private AlertDialog.Builder dialogBuilder;

	@Override
	protected void onPostExecute(Throwable e) {
		final EditorActivity activity = getActivity();
		// Receives the throwable that doInBackground returned, which is null after success.
		activity.handleTaskException(e, false);
		activity.findViewById(R.id.EBT_share).setEnabled(true);
		if (dialogBuilder != null) {
			final Dialog dlg = dialogBuilder.create();
			// Clears any pending dialog, then shows the new one and keeps it as the activity's
			// current dialog.
			activity.setPendingDialog(null);
			dlg.show();
			activity.dialog = dlg;
		}
	}

	@Override
	protected void onCancelled() {
		// Turns the share button back on when the task is cancelled, matching what onPostExecute
		// does.
		getActivity().findViewById(R.id.EBT_share).setEnabled(true);
	}

	@Override
	protected boolean isModal() {
		return true;
	}

	@Override
	public Throwable doInBackground(Void... params) {
		final EditorActivity activity = getActivity();
		try {
			final PackageManager pm = activity.getPackageManager();
			final Intent shareIntent = createShareIntent(activity);
			final List<ResolveInfo> resInfo = pm.queryIntentActivities(shareIntent, 0);
			final List<ShareItem> items = new ArrayList<>();
			// Skips this app's own package so it does not list itself as a share target.
			final String skipPackage = activity.getPackageName();
			final Resources r = activity.getResources();
			ResourcesCompat.getDrawable(r, R.drawable.ic_save_black, null);
			// Added first so the Save entry sits at index 0, which the click handler relies on.
			items.add(new ShareItem(r.getString(R.string.save), R.drawable.ic_save_black));
			for (ResolveInfo ri : resInfo) {
				final String packageName = ri.activityInfo.packageName;
				if (!skipPackage.equals(packageName)) {
					final String className = ri.activityInfo.name;
					final CharSequence label = ri.loadLabel(pm);
					items.add(new ShareItem(label.toString(), ri, packageName, className));
				}
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(activity.getResources().getString(R.string.share_image_title));
			builder.setCancelable(true);
			// The array keeps the list's order, so the dialog's position index also indexes items.
			ShareItemAdapter adapter = new ShareItemAdapter(activity, android.R.layout.select_dialog_item, android.R.id.text1, items.toArray(new ShareItem[items.size()]));
			builder.setAdapter(adapter, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					final EditorActivity activity = getActivity();
					// the first entry is the "save" item, the rest are share targets
					if (which == 0) {
						new SaveToGalleryTask(activity).execute(Constants.emptyVoidArray);
					} else {
						// Here which is 1 or more and maps straight into items. For example, which
						// 2 is the second resolved target.
						new ShareTask(activity).execute(items.get(which));
					}
					dialog.dismiss();
				}
			});
			// Published only after the builder is fully configured.
			dialogBuilder = builder;
		} catch (Throwable e) {
			// Both the failure path and the success path hide the progress indicator and release
			// memory before returning.
			activity.photoView.hideProgress();
			MemoryUtils.releaseMemory();
			return e;
		}
		activity.photoView.hideProgress();
		MemoryUtils.releaseMemory();
		return null;
	}

	/**
	 * An entry is either a resolved target, with ResolveInfo, package and class and iconRes -1, or
	 * a local entry with only a label and a drawable resource.
	 */
	class ShareItem {
		public final String label;
		public final ResolveInfo resolveInfo;
		public final String packageName;
		public final String className;
		public final int iconRes;

		public ShareItem(String label, ResolveInfo resolveInfo, String packageName, String className) {
			this(label, resolveInfo, packageName, className, -1);
		}

		@Override
		public String toString() {
			return label;
		}

		public ShareItem(String label, int iconRes) {
			this(label, null, null, null, iconRes);
		}

		private ShareItem(String label, ResolveInfo resolveInfo, String packageName, String className, int iconRes) {
			this.label = label;
			this.packageName = packageName;
			this.className = className;
			this.resolveInfo = resolveInfo;
			this.iconRes = iconRes;
		}
	}

	private class ShareItemAdapter extends ArrayAdapter<ShareItem> {

		private final int iconSize;
		private final int iconPadding;

		public ShareItemAdapter(Context context, int resource, int textViewResourceId, ShareItem[] objects) {
			super(context, resource, textViewResourceId, objects);
			// The scale is density divided by 0.5. For example, density 2.0 gives 4, so icons are
			// 128 px with 20 px padding. Density 1.0 gives 64 px and 10 px.
			final float dRatio = context.getResources().getDisplayMetrics().density / 0.5f;
			iconSize = (int) ((32f * dRatio));
			iconPadding = (int) (5 * dRatio);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The superclass reuses or inflates the row and sets its text. Only the icon is added
			// here.
			View view = super.getView(position, convertView, parent);
			try {
				TextView textView = view.findViewById(android.R.id.text1);
				PackageManager pm = getContext().getPackageManager();
				ShareItem shareItem = getItem(position);
				final Drawable dr;
				// A null resolveInfo marks a local entry, which draws its icon from iconRes.
				if (shareItem.resolveInfo != null) {
					dr = shareItem.resolveInfo.loadIcon(pm);
				} else {
					dr = ContextCompat.getDrawable(getContext(), shareItem.iconRes);
				}
				// Bounds must be set explicitly because setCompoundDrawables uses the drawable's
				// current bounds as they are.
				dr.setBounds(0, 0, iconSize, iconSize);
				textView.setCompoundDrawables(dr, null, null, null);
				textView.setCompoundDrawablePadding(iconPadding);
			} catch (Throwable e) {
				Logger.logThrowable(ShareChooserTask.this.getTag(), e);
			}
			return view;
		}

	}

}
