package com.appodeal.ads.context

import android.app.Activity
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import java.lang.ref.WeakReference

internal class AutoOnResumeActivityHolder(contextProvider: DefaultContextProvider) {
    /**
     * Held weakly so the holder never keeps a finished activity alive; null until an activity is
     * set.
     */
    var activityRef: WeakReference<Activity>? = null

    val contextProvider: ContextProvider = contextProvider

    /**
     * While true, getResumedActivity returns null even for a live activity.
     */
    var isSuppressed: Boolean = false

    // Hands out the held activity only while it is alive, not destroyed and not suppressed.
    fun getResumedActivity(): Activity? {
        val activity = activityRef?.get()
            ?.takeIf { !it.isDestroyed }
            ?.takeIf { !isSuppressed }
        logInternal("AutoOnResumeActivityHolder", "Retrieving provided activity: $activity")
        return activity
    }
}
