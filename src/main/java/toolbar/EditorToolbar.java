/*
 * Contract for one editor toolbar panel: settings updates arrive through onSettingsChanged, and
 * leaving the panel's mode is signalled through onActiveChanged and stop.
 */
package toolbar;

/**
 * A panel of the editor's bottom toolbar working on settings of type T.
 */
public interface EditorToolbar<T> {

    /** Ends the panel's work when its mode is left. */
    void stop();

    void onSettingsChanged(T settings);

    /** true keeps the panel's result, false drops it. */
    void onActiveChanged(boolean active);
}
