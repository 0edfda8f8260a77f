/*
 * Links a filter adapter and its thumbnail renderer in both directions and puts the adapter on the
 * gallery. It then sets up the renderer with the gallery's context and a new CancelFlag.
 */
package selection;

import android.widget.Gallery;

import adapters.FilterAdapter;
import adapters.ThumbnailRenderer;
import app.filter.CancelFlag;

/**
 * Binds the filter adapter to the gallery and starts the renderer whose previews it shows.
 */
public class GalleryController {

    public GalleryController(Gallery gallery, FilterAdapter adapter, ThumbnailRenderer renderer) {
        adapter.renderer = renderer;
        renderer.bind(adapter);
        gallery.setAdapter(adapter);
        renderer.setup(gallery.getContext(), new CancelFlag());
    }
}
