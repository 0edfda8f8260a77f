/*
 * Declares the pixel-filter contract and the helper every filter here uses to repack a pixel after
 * changing its channels in float arithmetic.
 */
package imaging;

/**
 * Turns a width by height array of ARGB pixels into the filtered pixels.
 */
public interface PixelProcessor {

    /**
     * The filters in this program change pixels in place and return that same array.
     */
    int[] process(int[] pixels, int width, int height);

    /** Packs the pixel's alpha with the three channels, each rounded and held to 0..255. */
    static int argb(int pixel, float red, float green, float blue) {
        // The mask keeps the original alpha byte; only red, green and blue are replaced.
        return pixel & 0xFF000000 | clamp(red) << 16 | clamp(green) << 8 | clamp(blue);
    }

    static int clamp(float value) {
        // For example, 127.5 rounds to 128, -3 becomes 0 and 300 becomes 255.
        return value <= 0f ? 0 : value >= 255f ? 255 : Math.round(value);
    }
}
