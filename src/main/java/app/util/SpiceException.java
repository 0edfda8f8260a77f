/*
 * An IOException subtype, so handlers of IOException catch it as well.
 */
package app.util;

import java.io.IOException;

/** An image that could not be opened or decoded. */
public class SpiceException extends IOException {
	public SpiceException(String message) {
		super(message);
	}
}
