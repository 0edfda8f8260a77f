/*
 * Describes what an image filter provides: a name, factories for an editor processor and a preview
 * processor, and a step that turns a pixel array of a given width and height into a result array.
 */
package app.filter;

import com.dratevan.base.activities.EditorActivity;

import app.attrs.Taggable;
import imaging.PixelProcessor;

public interface Filter<T extends PixelProcessor, M> extends Taggable {

    String getName();

    T createEditor(EditorActivity context);

    T createPreview(EditorActivity context);

    int[] apply(T processor, int[] pixels, int width, int height, EditorActivity context);
}
