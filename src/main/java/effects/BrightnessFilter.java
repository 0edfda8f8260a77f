/*
 * Builds brightness PixelProcessors: the editor's comes from one seek bar running 0..200 with a
 * default of 100, and the preview's uses a fixed shift. Each processor adds the same amount to
 * red, green and blue of every pixel, in place.
 */
package effects;

import com.dratevan.base.activities.EditorActivity;

import app.filter.SeekBarFilter;
import imaging.PixelProcessor;

/**
 * Brightness: the bar adds -100..+100 to each colour channel; its middle keeps the picture.
 */
public class BrightnessFilter extends SeekBarFilter<PixelProcessor> {

    public BrightnessFilter() {
        super(1);
    }

    @Override
    public String getName() {
        return "Brightness";
    }

    @Override
    public PixelProcessor createEditor(EditorActivity context) {
        // Progress 0..200 becomes -100..+100. For example, 150 gives +50, so a red of 220 becomes
        // 270 and argb clamps it to 255.
        return brighten(bars[0].getProgress() - 100);
    }

    @Override
    public PixelProcessor createPreview(EditorActivity context) {
        // The preview always shows a +60 shift, whatever the bar holds.
        return brighten(60);
    }

    @Override
    protected int getMaxValue(int index) {
        return 200;
    }

    @Override
    protected int getDefaultValue(int index) {
        return 100;
    }

    private static PixelProcessor brighten(final int amount) {
        return (pixels, width, height) -> {
            for (int i = 0; i < pixels.length; i++) {
                final int p = pixels[i];
                final int red = p >> 16 & 0xFF, green = p >> 8 & 0xFF, blue = p & 0xFF;
                // argb clamps each channel on its own, so an overflow never carries into the next
                // channel, and it keeps alpha from p.
                pixels[i] = PixelProcessor.argb(p, red + amount, green + amount, blue + amount);
            }
            return pixels;
        };
    }
}
