/*
 * Pairs an item position with a weak reference to the ImageView waiting for it, so a pending
 * download never keeps the view alive.
 */
package spice.app;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class ViewTarget {

    public int position;
    private WeakReference<ImageView> viewRef;

    public void setView(ImageView view) {
        if (null == view) {
            if (null != viewRef) {
                viewRef.clear();
            }
            viewRef = null;
        } else {
            viewRef = new WeakReference<>(view);
        }
    }

    public ImageView getView() {
        return (null == viewRef)
                ? null
                : viewRef.get();
    }
}
