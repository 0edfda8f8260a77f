/*
 * Adapter for a Gallery of square thumbnails in which each item and id is just its position, and
 * subclasses supply each drawable through loadThumbnail. The view size is fixed in the
 * constructor, and a load that runs out of memory is retried once after freeing memory.
 */
package app.attrs;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import app.util.Logger;
import app.util.MemoryUtils;

public abstract class ThumbnailAdapter extends BaseAdapter implements Taggable {
	public ThumbnailAdapter(final Context context) {
		if (context instanceof Activity) {
			DisplayMetrics outMetrics;
			float density;

			outMetrics = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
			density = outMetrics.density;

			// 89.333336 dp scaled by screen density and truncated, so a density of 2.0 gives 178
			// px; a non-Activity context gets 89 px unscaled.
			thumbnailSize = (int) (density * 89.333336f);
		} else {
			thumbnailSize = 89;
		}
	}

	@Override
	public Object getItem(final int position) {
		return position;
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		// A recycled view is returned unchanged; only a newly built view goes through
		// setThumbnail.
		if (convertView != null) {
			return convertView;
		}

		final ImageView resultView;

		resultView = new ImageView(parent.getContext());
		resultView.setBackgroundResource(android.R.color.transparent);
		resultView.setLayoutParams(new Gallery.LayoutParams(
						thumbnailSize, thumbnailSize));

		setThumbnail(position, resultView);

		return resultView;
	}

	protected abstract Drawable loadThumbnail(int position, ImageView target);

	public void setThumbnail(final int position, final ImageView resultView) {
		Drawable d;

		try {
			d = loadThumbnail(position, resultView);
			resultView.setImageDrawable(d);
		} catch (final OutOfMemoryError e) {
			MemoryUtils.releaseMemory();

			// Second attempt after releasing memory. If it also runs out, memory is released
			// again, the failure is logged and the view keeps its earlier drawable.
			try {
				d = loadThumbnail(position, resultView);
				resultView.setImageDrawable(d);
			} catch (final OutOfMemoryError e2) {
				MemoryUtils.releaseMemory();

				Logger.logErrorFor(this, "OOM in the gallery");
			}
		}
	}

	public final int thumbnailSize;
}
