/*
 * Exposes one shared ServicesRegistryImpl, created on the first read of registry and reused after
 * that.
 */
package com.appodeal.ads.services

import com.appodeal.ads.modules.common.internal.service.ServicesRegistry

internal val registry: ServicesRegistry
    get() = registryLazy.value

private val registryLazy: Lazy<ServicesRegistry> = lazy {
    ServicesRegistryImpl()
}
