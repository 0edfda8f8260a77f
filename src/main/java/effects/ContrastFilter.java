/*
 * Builds contrast PixelProcessors: the editor's comes from one seek bar running 0..200 with a
 * default of 100, and the preview's uses a fixed factor. Each processor moves every channel toward
 * or away from 128 by that factor, in place.
 */
package effects;

import com.dratevan.base.activities.EditorActivity;

import app.filter.SeekBarFilter;
import imaging.PixelProcessor;

/**
 * Contrast: the bar scales each channel's distance from mid grey by 0..2; its middle keeps the
 * picture.
 */
public class ContrastFilter extends SeekBarFilter<PixelProcessor> {

    public ContrastFilter() {
        super(1);
    }

    @Override
    public String getName() {
        return "Contrast";
    }

    @Override
    public PixelProcessor createEditor(EditorActivity context) {
        // Progress 0..200 becomes a factor of 0..2. For example, 50 gives 0.5, so a red of 228
        // becomes 128 + 100 * 0.5 = 178.
        return contrast(bars[0].getProgress() / 100f);
    }

    @Override
    public PixelProcessor createPreview(EditorActivity context) {
        // The preview always shows a factor of 1.8, a strong contrast boost.
        return contrast(1.8f);
    }

    @Override
    protected int getMaxValue(int index) {
        return 200;
    }

    @Override
    protected int getDefaultValue(int index) {
        return 100;
    }

    private static PixelProcessor contrast(final float factor) {
        return (pixels, width, height) -> {
            for (int i = 0; i < pixels.length; i++) {
                final int p = pixels[i];
                final int red = p >> 16 & 0xFF, green = p >> 8 & 0xFF, blue = p & 0xFF;
                // A factor of 0 makes every channel 128, a flat grey. A factor of 2 can push a
                // channel outside 0..255, and argb clamps it back.
                pixels[i] = PixelProcessor.argb(p, 128 + (red - 128) * factor, 128 + (green - 128) * factor,
                        128 + (blue - 128) * factor);
            }
            return pixels;
        };
    }
}
