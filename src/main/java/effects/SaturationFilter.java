/*
 * Builds saturation PixelProcessors: the editor's comes from one seek bar running 0..200 with a
 * default of 100, and the preview's uses a fixed factor. Each processor moves every channel of a
 * pixel toward or away from that pixel's weighted grey, in place.
 */
package effects;

import com.dratevan.base.activities.EditorActivity;

import app.filter.SeekBarFilter;
import imaging.PixelProcessor;

/**
 * Saturation: the bar scales each channel's distance from the pixel's grey by 0..2; 0 gives grey,
 * the middle keeps the picture.
 */
public class SaturationFilter extends SeekBarFilter<PixelProcessor> {

    public SaturationFilter() {
        super(1);
    }

    @Override
    public String getName() {
        return "Saturation";
    }

    @Override
    public PixelProcessor createEditor(EditorActivity context) {
        // Progress 0..200 becomes a factor of 0..2. For example, 100 gives 1.0, which leaves each
        // channel equal to grey + (channel - grey), so the pixel is unchanged.
        return saturate(bars[0].getProgress() / 100f);
    }

    @Override
    public PixelProcessor createPreview(EditorActivity context) {
        // A factor of 0 sets all three channels to the pixel's grey, so the preview is greyscale.
        return saturate(0f);
    }

    @Override
    protected int getMaxValue(int index) {
        return 200;
    }

    @Override
    protected int getDefaultValue(int index) {
        return 100;
    }

    private static PixelProcessor saturate(final float factor) {
        return (pixels, width, height) -> {
            for (int i = 0; i < pixels.length; i++) {
                final int p = pixels[i];
                final int red = p >> 16 & 0xFF, green = p >> 8 & 0xFF, blue = p & 0xFF;
                // Standard luma weights. For pure red (255, 0, 0), grey is 76.245, so factor 0
                // gives (76, 76, 76). Factor 2 gives a red of 433.8 and a green of -76.2, which
                // clamp to 255 and 0.
                final float grey = 0.299f * red + 0.587f * green + 0.114f * blue;
                pixels[i] = PixelProcessor.argb(p, grey + (red - grey) * factor, grey + (green - grey) * factor,
                        grey + (blue - grey) * factor);
            }
            return pixels;
        };
    }
}
