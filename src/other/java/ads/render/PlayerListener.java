/*
 * Listener interface through which a player reports metadata and changes in playback and buffering
 * state.
 */
package ads.render;

import ads.media.MediaEvent;

public interface PlayerListener {
	void onMetadata(String key, MediaEvent.Payload data); ;
	void onEnded();
	void onReady();
	void setPlayWhenReady(boolean play);
	void setBuffering(boolean buffering);
}
