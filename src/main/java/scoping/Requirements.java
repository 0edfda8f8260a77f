/*
 * Static argument checks that fail fast: nonNull returns the value it was given, and present only
 * throws.
 */
package scoping;

public final class Requirements {
    private Requirements() {
    }

    public static <T> T nonNull(T value) {
        if (value == null) {
            // A bare NullPointerException, with no message.
            throw new NullPointerException();
        }
        return value;
    }

    public static <T> void present(T value, Class<T> type) {
        if (value == null) {
            // The message names the type, for example "app.core.AdManager must be set".
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }
}
