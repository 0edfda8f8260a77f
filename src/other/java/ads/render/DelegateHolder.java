/*
 * Holds a single MediaSource2 reference in a final field set at construction.
 */
package ads.render;

public class DelegateHolder {
	public final MediaSource2 delegate;
	public DelegateHolder(MediaSource2 delegate) {
		this.delegate = delegate;
	}
}
