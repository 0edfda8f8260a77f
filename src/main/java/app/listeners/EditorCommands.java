/*
 * Calls from the toolbars into the editor; except setMode and onSpiceSelected, the commands act on
 * the last layer.
 */
package app.listeners;

/**
 * What the editor's toolbars ask the editor to do.
 */
public interface EditorCommands {
	void setMode(int mode);

	/** A spice of the gallery was picked. */
	void onSpiceSelected(int position);

	/** Asks, then deletes the last layer. */
	void confirmDeleteLayer();

	/** Mirrors the last layer. */
	void flipLayer();

	/** Opens the text panel on the last layer, keeping its style for a cancel. */
	void editTextLayer();
}
