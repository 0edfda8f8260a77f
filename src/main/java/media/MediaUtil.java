/*
 * A final class that declares no members.
 */
package media;

public final class MediaUtil {

}
