package app.filter;

import android.view.ViewGroup;

import com.dratevan.base.activities.EditorActivity;

import java.io.IOException;

import imaging.PixelProcessor;

public abstract class BaseFilter<T extends PixelProcessor, M> implements Filter<T, M> {
    protected FilterSession session;

    @Override
    public String getTag() {
        return String.format("%s filter", getName());
    }

    /**
     * Only stores the session; subclasses adding controls call this first so session is set before
     * a control can apply the filter.
     */
    public void attach(ViewGroup container, FilterSession session) throws IOException {
        this.session = session;
    }

    /**
     * Default ignores the activity and delegates straight to the processor.
     */
    @Override
    public int[] apply(T processor, int[] pixels, int width, int height, EditorActivity context) {
        return processor.process(pixels, width, height);
    }
}
