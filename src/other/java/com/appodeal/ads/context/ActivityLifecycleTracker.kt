/*
 * Listens to activity lifecycle and configuration callbacks, adding a breadcrumb for most
 * lifecycle events and writing the current activity into the shared ActivityStateHolder. Resume
 * stores a weak reference as both the tracked and the resumed activity and publishes a Resumed
 * provider state. Pause and destroy clear those references only when they point to that same
 * activity, then publish their own state. Configuration changes publish the new configuration.
 */
package com.appodeal.ads.context

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks
import android.content.res.Configuration
import android.os.Bundle
import com.appodeal.ads.analytics.breadcrumbs.ActivityBreadcrumb
import com.appodeal.ads.analytics.breadcrumbs.Breadcrumbs
import com.appodeal.ads.modules.common.internal.context.ActivityProvider
import java.lang.ref.WeakReference

@Suppress("EmptyMethod")
internal class ActivityLifecycleTracker(private val state: ActivityStateHolder) : Application.ActivityLifecycleCallbacks,
    ComponentCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
        Breadcrumbs.add { ActivityBreadcrumb(lifecycle = "Created", activityName = activity.javaClass.name) }

    override fun onActivityStarted(activity: Activity) =
        Breadcrumbs.add { ActivityBreadcrumb(lifecycle = "Started", activityName = activity.javaClass.name) }

    override fun onActivityResumed(activity: Activity) {
        Breadcrumbs.add { ActivityBreadcrumb(lifecycle = "Resume", activityName = activity.javaClass.name) }
        // One WeakReference is shared by activityRef and resumedActivityRef, so neither holds a
        // finished activity back from collection.
        val activityRef = WeakReference(activity)
        state.activityRef = activityRef
        state.resumedActivityRef.set(activityRef)
        state.providerState.set(ActivityProvider.State.Resumed(activity = activityRef))
    }

    override fun onActivityPaused(activity: Activity) {
        Breadcrumbs.add { ActivityBreadcrumb(lifecycle = "Pause", activityName = activity.javaClass.name) }
        // Comparing with the tracked activity means that if B resumed before A paused, A's pause
        // leaves B as the resumed activity.
        if (state.activityRef?.get() == activity) {
            state.resumedActivityRef.set(WeakReference(null))
            state.activityRef = null
        }
        // Paused state is published even when this activity was not the tracked one.
        state.providerState.set(ActivityProvider.State.Paused(activity = WeakReference(activity)))
    }

    override fun onActivityStopped(activity: Activity) =
        Breadcrumbs.add { ActivityBreadcrumb(lifecycle = "Stopped", activityName = activity.javaClass.name) }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) {
        Breadcrumbs.add { ActivityBreadcrumb(lifecycle = "Destroyed", activityName = activity.javaClass.name) }
        // Same guard as on pause: destroying a background activity keeps the current one tracked.
        if (state.activityRef?.get() == activity) {
            state.resumedActivityRef.set(WeakReference(null))
            state.activityRef = null
        }
        state.providerState.set(ActivityProvider.State.Destroyed(activity = WeakReference(activity)))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        state.providerState.set(ActivityProvider.State.ConfigurationChanged(newConfig))
    }

    override fun onLowMemory() = Unit
}
