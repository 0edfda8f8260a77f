/*
 * Lazily creates one shared ApplicationContextHolder on first read of instance.
 */
package com.appodeal.ads.context

internal object ApplicationContextProvider {
    @JvmStatic
    val instance: ApplicationContextHolder
        get() = instanceLazy.value
    private val instanceLazy = lazy { ApplicationContextHolder() }
}
