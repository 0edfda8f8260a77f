/*
 * Unit checks of each filter's pixel rule: run attaches a filter's seek bars, sets them and feeds
 * the pixels straight to its editor's processor, so no activity or job queue is involved.
 */
package app.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Each filter's rule on a few pixels, with its bars set as a user would leave them. */
@RunWith(RobolectricTestRunner.class)
public class FilterRulesTest {

    /** Attaches the filter's bars, sets them, and runs its editor processor on the pixels. */
    private static int[] run(SeekBarFilter<?> filter, int[] progress, int... pixels) throws Exception {
        filter.attach(new LinearLayout(RuntimeEnvironment.getApplication()), null);
        for (int i = 0; i < progress.length; i++) {
            filter.bars[i].setProgress(progress[i]);
        }
        // The pixels go in as one row, width pixels.length and height 1.
        return filter.createEditor(null).process(pixels, pixels.length, 1);
    }

    /**
     * 0x10 + 50 = 0x42 and 0x40 + 50 = 0x72, while 0xF0 + 50 and above clamp to 0xFF.
     */
    @Test
    public void brightnessAddsTheBarOffsetAndClamps() throws Exception {
        // Bar 150 of 200: +50 on each channel; alpha stays.
        assertArrayEquals(new int[]{0x80425272, 0xFFFFFFFF},
                run(new effects.BrightnessFilter(), new int[]{150}, 0x80102040, 0xFFF0E0D0));
    }

    /**
     * In hex: 72 is 0x48, 128 is 0x80 and 255 is 0xFF.
     */
    @Test
    public void contrastDoublesTheDistanceFromMidGrey() throws Exception {
        // Bar 200: factor 2, so 100 -> 72, 128 stays, 200 -> 272 held at 255.
        assertArrayEquals(new int[]{0xFF4880FF}, run(new effects.ContrastFilter(), new int[]{200}, 0xFF6480C8));
    }

    /**
     * 76 is 0x4C, the same on all three channels.
     */
    @Test
    public void saturationZeroGivesGrey() throws Exception {
        // Pure red: grey is 0.299 * 255 = 76.
        assertArrayEquals(new int[]{0xFF4C4C4C}, run(new effects.SaturationFilter(), new int[]{0}, 0xFFFF0000));
    }

    /**
     * Both bars read as offsets from 50: 100 + 20 = 0x78 red, 100 - 10 = 0x5A green, 100 - 20 =
     * 0x50 blue.
     */
    @Test
    public void toneWarmsAndTints() throws Exception {
        // Warmth +20 (red up, blue down), tint -10 (green down).
        assertArrayEquals(new int[]{0xFF785A50}, run(new effects.ToneFilter(), new int[]{70, 40}, 0xFF646464));
    }

    /**
     * Index 2 round-trips through its own name; an unknown name gives -1 rather than an exception.
     */
    @Test
    public void indexOfFindsKnownNamesOnly() {
        assertEquals(2, FilterRegistry.indexOf(FilterRegistry.filters[2].getName()));
        assertEquals(-1, FilterRegistry.indexOf("No such filter"));
    }
}
