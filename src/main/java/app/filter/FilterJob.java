/*
 * A plain record of a filter run: the filter, view, source sprite, image size and context, which
 * FilterSession.applyFilter fills in before it submits the job to its processor.
 */
package app.filter;

import android.content.Context;

import com.dratevan.base.controls.BitmapSprite;
import com.dratevan.base.controls.ImageEditorView;

import jobs.Job;

@SuppressWarnings("rawtypes")
public class FilterJob extends Job {
    public Filter filter;
    public ImageEditorView view;
    public BitmapSprite source;
    public int width, height;
    public Context context;
}
