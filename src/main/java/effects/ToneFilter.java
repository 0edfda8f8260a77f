/*
 * Builds tone PixelProcessors: the editor's comes from two seek bars, each running 0..100 with a
 * default of 50, and the preview's uses fixed values. Each processor shifts red and blue in
 * opposite directions and shifts green alone, in place.
 */
package effects;

import com.dratevan.base.activities.EditorActivity;

import app.filter.SeekBarFilter;
import imaging.PixelProcessor;

/**
 * Tone: the first bar warms (more red, less blue) or cools by -50..+50, the second tints green or
 * magenta by -50..+50; their middles keep the picture.
 */
public class ToneFilter extends SeekBarFilter<PixelProcessor> {

    public ToneFilter() {
        super(2);
    }

    @Override
    public String getName() {
        return "Tone";
    }

    @Override
    public PixelProcessor createEditor(EditorActivity context) {
        // Each bar minus 50 gives -50..+50. For example, bars at 80 and 50 give warmth +30 and
        // tint 0.
        return tone(bars[0].getProgress() - 50, bars[1].getProgress() - 50);
    }

    @Override
    public PixelProcessor createPreview(EditorActivity context) {
        // The preview is a warm shift of +40 with no tint.
        return tone(40, 0);
    }

    @Override
    protected int getMaxValue(int index) {
        return 100;
    }

    @Override
    protected int getDefaultValue(int index) {
        return 50;
    }

    private static PixelProcessor tone(final int warmth, final int tint) {
        return (pixels, width, height) -> {
            for (int i = 0; i < pixels.length; i++) {
                final int p = pixels[i];
                final int red = p >> 16 & 0xFF, green = p >> 8 & 0xFF, blue = p & 0xFF;
                // Warmth raises red and lowers blue by the same amount, so a negative warmth cools
                // the picture. A positive tint adds green and a negative one takes it away toward
                // magenta. Out-of-range results are clamped by argb.
                pixels[i] = PixelProcessor.argb(p, red + warmth, green + tint, blue - warmth);
            }
            return pixels;
        };
    }
}
