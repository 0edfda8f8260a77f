/*
 * Supplies a thumbnail grid with its item count and images from the SpiceService reached through
 * the hosting context. Without a service it reports zero items, and any missing drawable is
 * replaced by the loading icon.
 */
package spice.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.dratevan.photocomics.R;

import app.attrs.ThumbnailAdapter;
import app.service.ServiceHost;

public final class SpiceAdapter extends ThumbnailAdapter {

    private final ServiceHost host;

    public SpiceAdapter(Context context) {
        super(context);
        // The context must implement ServiceHost; any other context fails this cast at
        // construction.
        host = (ServiceHost) context;
    }

    private SpiceService getService() {
        return host.getSpiceService();
    }

    @Override
    public int getCount() {
        SpiceService service = getService();
        if (null == service) {
            return 0;
        }
        return service.getItemCount();
    }

    @Override
    public String getTag() {
        return "SpiceAdapter";
    }

    @Override
    protected Drawable loadThumbnail(int position, ImageView target) {
        SpiceService service = getService();
        Drawable df = null;
        if (null != service) {
            df = service.getDrawable(target.getContext(), target, position);
        }
        // Covers both a missing service and a service that returned no drawable.
        if (null == df) {
            df = ContextCompat.getDrawable(target.getContext(), R.drawable.loading_icon);
        }
        return df;
    }
}
