/*
 * A base for filters driven by a row of seek bars, one bar per value. attach stores the session,
 * then adds one styled bar per slot, taking each bar's maximum and default from the subclass. When
 * the user lifts a finger, the bar values are copied into the current model if one was loaded, and
 * the filter is submitted to the session. createModel builds a model with this filter's name and
 * default values, and loadProgress binds a model and moves the bars to its values.
 */
package app.filter;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.appcompat.view.ContextThemeWrapper;

import com.dratevan.base.activities.EditorActivity;
import com.dratevan.photocomics.R;

import java.io.IOException;

import imaging.PixelProcessor;
import model.FilterModel;
import app.util.Logger;

public abstract class SeekBarFilter<T extends PixelProcessor> extends BaseFilter<T, FilterModel> implements SeekBar.OnSeekBarChangeListener {
    protected final SeekBar[] bars;
    protected FilterModel model;

    public SeekBarFilter(int count) {
        // count fixes the number of bars and of model values; the slots stay null until attach
        // fills them.
        this.bars = new SeekBar[count];
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        //nothing
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        //nothing
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        try {
            if(model != null) {
                // When no model has been loaded, nothing is saved, but the filter is still
                // applied.
                saveProgress(model);
            }
            // attach must have run so session is set.
            session.applyFilter(this, seekBar.getContext());
        } catch (IOException ex) {
            Logger.logExceptionFor(this, ex);
            ((EditorActivity)seekBar.getContext()).showToast(ex.getMessage());
        }
    }

    public void saveProgress(FilterModel model) {
        for(int i = 0; i < bars.length; i++) {
            // model.values needs at least bars.length entries, and the bars must already exist, or
            // this loop throws.
            model.values[i] = bars[i].getProgress();
        }
    }

    public void loadProgress(FilterModel model) {
        // The model is kept so that later touch releases write into it.
        this.model = model;
        for(int i = 0; i < bars.length; i++) {
            bars[i].setProgress(model.values[i]);
        }
    }

    @Override
    public void attach(ViewGroup container, FilterSession session) throws IOException{
        super.attach(container, session);
        addSeekBars(container);
    }

    protected abstract int getMaxValue(int index);
    protected abstract int getDefaultValue(int index);

    public FilterModel createModel() {
        final FilterModel model = new FilterModel();

        model.name = getName();
        model.values = new int[bars.length];
        for(int i = 0; i < bars.length; i++) {
            model.values[i] = getDefaultValue(i);
        }
        return model;
    }

    protected void addSeekBars(ViewGroup container) {
        ContextThemeWrapper styleWrapper = new ContextThemeWrapper(container.getContext(),
                R.style.MySeekBar);
        ContextThemeWrapper contextWrapper = new ContextThemeWrapper(container.getContext(),
                R.style.MySeekBarContainer);

        for (int i = 0; i < bars.length; i++) {
            final SeekBar bar = new SeekBar(styleWrapper, null, 0);

            // The tag records the bar's index within the row.
            bar.setTag(i);
            bar.setMax(getMaxValue(i));
            // Progress is set before the listener is attached, and onProgressChanged does nothing
            // anyway, so no filter run starts here.
            bar.setProgress(getDefaultValue(i));
            bars[i] = bar;
            bar.setOnSeekBarChangeListener(this);

            // Each bar gets its own FrameLayout with the container style, and the wrapper, not the
            // bar, is added to the container.
            final ViewGroup wrapper = new FrameLayout(contextWrapper, null, 0);

            wrapper.addView(bar);
            container.addView(wrapper);
        }
    }
}
