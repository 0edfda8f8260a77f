/*
 * Tracks a touch gesture against a layer's placement. begin copies the overlay's placement into
 * start and measures the fingers into anchor. Each move measures them again into now and applies
 * the differences to start, producing current. Because both measurements use the same finger set,
 * begin must be called again whenever the number of fingers changes. Otherwise the midpoint,
 * distance and angle would jump between a one-finger and a two-finger reading.
 */
package gestures;

import android.view.MotionEvent;

import dratevan.model.Overlay;

/**
 * Turns a one-finger drag into a move and two fingers into a move, scale and turn. A gesture is
 * anchored at a layer's placement; each move gives the placement the fingers ask for.
 */
public final class TransformDetector {
	/** A layer placement: centre in view pixels, scale, and rotation in radians. */
	public static final class Placement {
		/**
		 * These fields are package-private so the detector can write them directly, while callers
		 * only read them through the getters.
		 */
		float centerX, centerY, scale, rotation;

		public float getCenterX() {
			return centerX;
		}

		public float getCenterY() {
			return centerY;
		}

		public float getScale() {
			return scale;
		}

		public float getRotation() {
			return rotation;
		}
	}

	private final Placement start = new Placement();
	/**
	 * move fills and returns this same object every time, so a caller must read it before the next
	 * move call.
	 */
	private final Placement current = new Placement();
	/** Middle x, y, distance and angle of the fingers when anchored, and now. */
	private final float[] anchor = new float[4];
	/**
	 * Indices 0..3 hold the middle x, middle y, finger distance and finger angle.
	 */
	private final float[] now = new float[4];

	/** Anchors the gesture at the placement; called again whenever a finger comes or goes. */
	public void begin(Overlay placement, MotionEvent event) {
		// start comes from the Overlay passed in. A gesture continues from where the layer is only
		// if the caller has applied earlier move results to that overlay.
		start.centerX = placement.centerX;
		start.centerY = placement.centerY;
		start.scale = placement.scale;
		start.rotation = placement.rotation;
		measure(event, anchor);
	}

	/** The placement that the fingers of the event ask for. */
	public Placement move(MotionEvent event) {
		measure(event, now);
		// The shift is how far the finger midpoint has moved; with one finger, the midpoint is the
		// finger itself.
		current.centerX = start.centerX + now[0] - anchor[0];
		current.centerY = start.centerY + now[1] - anchor[1];
		// Scale is multiplied by the ratio of finger distances. For example, an anchor distance of
		// 100 and a current distance of 150 turn scale 2 into 3. With fewer than two fingers the
		// distance reads 0, so scale keeps its start value.
		current.scale = anchor[2] > 0 && now[2] > 0 ? start.scale * now[2] / anchor[2] : start.scale;
		// Rotation changes by the angle the finger line has turned. With one finger both angles
		// are 0, so rotation stays.
		current.rotation = start.rotation + now[3] - anchor[3];
		return current;
	}

	/** Measures the first two fingers that stay down (a finger going up is left out). */
	private static void measure(MotionEvent event, float[] out) {
		// On ACTION_POINTER_UP the lifting pointer is still in the event. It is skipped so that
		// begin, called on that event, measures only the fingers that remain.
		int leaving = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
		float x0 = 0, y0 = 0, x1 = 0, y1 = 0;
		int count = 0;
		// Only the first two remaining pointers count; a third finger is ignored.
		for (int i = 0; i < event.getPointerCount() && count < 2; i++) {
			if (i == leaving) {
				continue;
			}
			if (count++ == 0) {
				x0 = event.getX(i);
				y0 = event.getY(i);
			} else {
				x1 = event.getX(i);
				y1 = event.getY(i);
			}
		}
		// With one finger the midpoint is that finger and the distance and angle are 0. With none
		// left, all four values are 0.
		if (count < 2) {
			out[0] = x0;
			out[1] = y0;
			out[2] = 0;
			out[3] = 0;
		} else {
			out[0] = (x0 + x1) / 2;
			out[1] = (y0 + y1) / 2;
			out[2] = (float) Math.hypot(x1 - x0, y1 - y0);
			// The angle in radians of the line from the first finger to the second, in the range
			// -π..π.
			out[3] = (float) Math.atan2(y1 - y0, x1 - x0);
		}
	}
}
