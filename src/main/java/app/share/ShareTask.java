/*
 * Shares the edited image to an app the user picked, which arrives as a
 * ShareChooserTask.ShareItem. The share button is disabled for the duration. The background step
 * saves the bitmap to the gallery first. For the Facebook app package it shares through the
 * Facebook SDK; otherwise it sends the saved image to the chosen component through an explicit
 * intent. Errors become the result and are reported afterwards.
 */
package app.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.share.model.ShareHashtag;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.dratevan.base.activities.EditorActivity;
import com.dratevan.photocomics.R;

import app.util.GalleryHelper;
import social.FacebookShare;

public class ShareTask
        extends EditorTask<ShareChooserTask.ShareItem, Throwable> {
    public ShareTask(EditorActivity activity) {
        super(activity, R.string.task_category_share,
                R.string.wait_processing_image);
    }

    /**
     * Builds a single-photo share with a fixed hashtag from the in-memory bitmap, without using
     * the saved URI.
     */
    private void shareViaFacebookSdk(Bitmap bitmap) {
        EditorActivity activity = getActivity();
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(bitmap)
                .build();
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .setShareHashtag(new ShareHashtag.Builder().setHashtag("#comicstudio").build())
                .build();

        FacebookShare.show(activity, content);
    }

    @Override
    public String getTag() {
        return "ShareTask";
    }

    @Override
    protected void onPreExecute() {
        getActivity().findViewById(R.id.EBT_share)
                .setEnabled(false);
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
    public Throwable doInBackground(ShareChooserTask.ShareItem... params) {
        EditorActivity activity = getActivity();
        try {
            // params[0] must be present. An empty call throws here, and the exception is returned
            // as the error.
            ShareChooserTask.ShareItem item = params[0];
            Bitmap bitmap = activity.photoView.getSourceBitmap();
            Uri uri = GalleryHelper.saveBitmap(activity, bitmap, activity.photoView.getExif());
            // Facebook is matched by package name and skips the intent path, so it runs even when
            // saving returned a null uri.
            if ("com.facebook.katana".equals(item.packageName)) {
                activity.setRateAppPending(true);
                shareViaFacebookSdk(bitmap);
            }
            else if (uri != null) {
                // The chooser's intent template is reused and pinned to the chosen package and
                // class. The stream extra carries a share URI derived from the saved one.
                Intent share = ShareChooserTask.createShareIntent(activity);
                share.setClassName(item.packageName, item.className);
                share.putExtra(Intent.EXTRA_STREAM, GalleryHelper.getShareUri(activity, uri));
                share.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.setRateAppPending(true);
                activity.startActivity(share);
            }
            return null;
        }
        catch (Throwable x) {
            return x;
        }
    }

    @Override
    protected void onPostExecute(Throwable result) {
        EditorActivity activity = getActivity();
        activity.handleTaskException(result, false);
        activity.findViewById(R.id.EBT_share).setEnabled(true);
    }
}
