/*
 * A bottom toolbar that shows the filter choices in a gallery and hosts the chosen filter's
 * controls. The constructor inflates the layout, builds the adapter, the thumbnail renderer and
 * the gallery controller, and creates a FilterSession for the editor's photo view, which it keeps
 * on the adapter. Tapping an item or receiving settings fills the add container through the
 * adapter. Going inactive restores the image backup, and stop releases the session. In this class
 * every access to adapter.session happens under the adapter's lock.
 */
package app.filter;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dratevan.base.activities.EditorActivity;
import com.dratevan.base.controls.ImageEditorView;
import com.dratevan.photocomics.R;

import java.io.IOException;

import adapters.FilterAdapter;
import adapters.ThumbnailRenderer;
import model.FilterModel;
import selection.GalleryController;
import toolbar.EditorToolbar;
import app.util.Logger;
import app.util.TaskExecutor;
import util.ViewUtils;

public class FiltersToolbar extends RelativeLayout implements EditorToolbar<FilterModel>, View.OnClickListener, AdapterView.OnItemClickListener {
    private final LinearLayout addContainer;
    private final FilterAdapter adapter;
    private final ThumbnailRenderer thumbnails;
    private final Gallery gallery;
    private final GalleryController controller;

    public FiltersToolbar(EditorActivity activity) {
        super(activity);
        ViewUtils.inflate(activity, R.layout.filterstoolbar, this);

        addContainer = findViewById(R.id.filters_add);
        gallery = findViewById(R.id.filters_gallery);
        gallery.setOnItemClickListener(this);

        adapter = new FilterAdapter(activity);
        thumbnails = new ThumbnailRenderer(activity, adapter.index);
        controller = new GalleryController(gallery, adapter, thumbnails);

        // The adapter lock guards session, which stop and onActiveChanged also touch. If creation
        // throws IOException, no session is assigned and the error is shown.
        synchronized (adapter) {
            try {
                adapter.session = new FilterSession(activity.photoView, activity.photoView.getSpiceImg(), adapter.index);
            } catch (IOException e) {
                activity.handleTaskException(e, false);
            }
        }
        // The gallery is refreshed whether or not the session was created.
        adapter.notifyDataSetChanged();

        LayoutParams parameters = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        setGravity(Gravity.BOTTOM);
        setLayoutParams(parameters);
        setBackgroundColor(Color.BLUE);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Old controls are removed first, so only those of the tapped position remain after the
        // adapter adds them.
        addContainer.removeAllViews();
        adapter.select(addContainer, position);
    }

    @Override
    public void stop() {
        synchronized (adapter) {
            if (adapter.session != null) {
                // The session is released, which cancels both of its flags, and then set to null,
                // so a second call to stop does nothing.
                adapter.session.release();
                adapter.session = null;
            }
        }
    }

    @Override
    public void onSettingsChanged(FilterModel settings) {
        // Settings that are null, or whose name fails hasText, are ignored; a name that is not
        // registered gives -1 and is skipped too.
        if (settings != null && TaskExecutor.hasText(settings.name)) {
            final int index = FilterRegistry.indexOf(settings.name);

            if (index >= 0) {
                adapter.show(addContainer, index, settings);
            }
        }
    }

    @Override
    public void onActiveChanged(boolean active) {
        if(!active) {
            synchronized (adapter) {
                if (adapter.session != null) {
                    try {
                        // Going inactive writes the backed-up bitmap back into the source; errors
                        // are only logged, and endFilterEdit still runs.
                        adapter.session.restoreBackup();
                    } catch (IOException e) {
                        Logger.logThrowable("FiltersToolbar", e);
                    }
                }
            }
        }
        ((EditorActivity)getContext()).endFilterEdit(active);
    }
}
