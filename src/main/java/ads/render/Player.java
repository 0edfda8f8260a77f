/*
 * Declares the control calls a media player exposes, from setting a source through releasing it.
 */
package ads.render;

public interface Player {
	void prepare();
	void setUrl(String url);
	void seekTo(long pos);
	void pause();
	void setBufferDuration(long duration);
	void reset();
	void release();
}
