/*
 * Gives the tag string for objects that pass themselves to Logger.
 */
package app.attrs;

public interface Taggable {
	String getTag();
}
