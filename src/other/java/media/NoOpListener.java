package media;

/**
 * An empty implementation of {@link MediaListener}.
 */
public final class NoOpListener implements MediaListener {
}
