package app.listeners;

/**
 * Told when a touch gesture on the photo view ends.
 */
public interface ImpressionCompleteListener {
	/** A gesture on a layer ended. */
	void refreshLayerState();

	/** A gesture on the photo, outside the layers, ended. */
	void resetEditor();
}
