/*
 * Lists every filter of FilterRegistry in a gallery, each item built as the superclass's thumbnail
 * above the filter's name. The preview pictures come from renderer, and a loading icon shows until
 * one exists. Selecting a position goes through select, which makes that filter's FilterModel the
 * first time, then show. show records index, stores the model in models, attaches the filter's
 * bars to the container against session, and loads the model's values into them. session must be
 * set before show runs, and models keeps each filter's settings across later selections.
 */
package adapters;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dratevan.base.activities.EditorActivity;
import com.dratevan.photocomics.R;

import java.io.IOException;

import app.attrs.ThumbnailAdapter;
import app.filter.FilterRegistry;
import app.filter.FilterSession;
import app.filter.SeekBarFilter;
import app.util.Logger;
import model.FilterModel;

/**
 * The filters of FilterRegistry for the gallery: each item is the filter's preview over its name.
 * index is the selected filter; its bars work on session.
 */
public class FilterAdapter extends ThumbnailAdapter {
    public int index;
    public FilterSession session;
    /** Set by GalleryController; supplies the previews. */
    public ThumbnailRenderer renderer;
    /**
     * One slot per registry filter, the same count getCount reports, so a position indexes it
     * directly; null means the filter has not been selected yet.
     */
    private final FilterModel[] models = new FilterModel[FilterRegistry.filters.length];

    public FilterAdapter(EditorActivity activity) {
        super(activity);
    }

    @Override
    public int getCount() {
        return FilterRegistry.filters.length;
    }

    @Override
    public String getTag() {
        return "FilterAdapter";
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new item is built on every call and convertView is never reused, so each call creates
        // fresh views.
        final LinearLayout item = new LinearLayout(parent.getContext());
        final TextView name = new TextView(parent.getContext());

        item.setOrientation(LinearLayout.VERTICAL);
        // Passing null as convertView makes the superclass build a new thumbnail view, with item
        // as its parent.
        item.addView(super.getView(position, null, item));
        name.setText(FilterRegistry.filters[position].getName());
        name.setGravity(Gravity.CENTER_HORIZONTAL);
        name.setTextColor(Color.WHITE);
        item.addView(name);
        return item;
    }

    @Override
    protected Drawable loadThumbnail(int position, ImageView target) {
        // With no renderer bound yet, every position gets the loading icon.
        final Bitmap preview = renderer == null ? null : renderer.getPreview(position);
        // The loading icon stands in until the renderer has made the preview.
        if (preview == null) {
            return ContextCompat.getDrawable(target.getContext(), R.drawable.loading_icon);
        }
        return new BitmapDrawable(target.getResources(), preview);
    }

    /** Attaches the bars of the filter at position, set to its settings (new ones the first time). */
    public void select(LinearLayout container, int position) {
        if (models[position] == null) {
            // Every registry filter reached here must be a SeekBarFilter, otherwise the cast
            // throws ClassCastException.
            models[position] = ((SeekBarFilter<?>) FilterRegistry.filters[position]).createModel();
        }
        show(container, position, models[position]);
    }

    /** Attaches the bars of the filter at position to container, set to model; they apply to session. */
    public void show(LinearLayout container, int position, FilterModel model) {
        final SeekBarFilter<?> filter = (SeekBarFilter<?>) FilterRegistry.filters[position];

        index = position;
        // Storing the model means a later select of this position restores these settings instead
        // of making new ones.
        models[position] = model;
        try {
            // An IOException from attach is only logged, and loadProgress still runs.
            filter.attach(container, session);
        } catch (IOException e) {
            Logger.logExceptionFor(this, e);
        }
        // Runs after attach, so the values land in the bars just attached.
        filter.loadProgress(model);
    }
}
