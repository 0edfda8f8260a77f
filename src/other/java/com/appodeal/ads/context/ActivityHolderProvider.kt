/*
 * Lazily builds one shared AutoOnResumeActivityHolder around DefaultContextProvider on first
 * access.
 */
package com.appodeal.ads.context

internal object ActivityHolderProvider {
    @JvmStatic
    val instance: AutoOnResumeActivityHolder
        get() = instanceLazy.value

    private val instanceLazy = lazy {
        AutoOnResumeActivityHolder(DefaultContextProvider)
    }
}
