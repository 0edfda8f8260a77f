/*
 * Turns a bitmap sample size into the matching scale factor.
 */
package app.util;

/**
 * Scales between a photo and its copy decoded at a sample size.
 */
public final class SampleCalc {
	private SampleCalc() {
	}

	/** The scale that takes a full-size bitmap to the size decoded at sampleSize: 2 gives 0.5. */
	public static float computeScale(int sampleSize) {
		// Zero or negative sizes count as 1, giving scale 1.
		return 1f / Math.max(1, sampleSize);
	}
}
