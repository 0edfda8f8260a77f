/*
 * Mutable static slots for the start and editor activity classes, which default to the base
 * classes, and for two lifecycle listeners that stay null until assigned.
 */
package app.attrs;

import com.dratevan.base.activities.EditorActivity;
import com.dratevan.base.activities.StartActivity;

public final class ActivityRegistry {
	public static Class<? extends StartActivity> startActivityClass = StartActivity.class;
	public static Class<? extends EditorActivity> editorActivityClass = EditorActivity.class;
	public static ActivityLifecycleListener primaryLifecycleListener;
	public static ActivityLifecycleListener secondaryLifecycleListener;
}
