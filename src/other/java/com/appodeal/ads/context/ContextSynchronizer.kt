/*
 * Forwards the application context from the Synchronizer interface into the shared
 * ApplicationContextHolder, fetched once when this object initializes.
 */
package com.appodeal.ads.context

import android.content.Context
import com.appodeal.ads.modules.common.internal.context.ContextProvider

internal object ContextSynchronizer : ContextProvider.Synchronizer {
    private val applicationContextHolder = ApplicationContextProvider.instance

    override fun setApplicationContext(applicationContext: Context) {
        applicationContextHolder.setApplicationContext(applicationContext)
    }
}
