/*
 * A single getter for the SpiceModel; nothing here says whether it may return null.
 */
package app.listeners;

import dratevan.model.SpiceModel;

/**
 * Gives the editor's model to its views.
 */
public interface ModelProvider {
	SpiceModel getModel();
}
