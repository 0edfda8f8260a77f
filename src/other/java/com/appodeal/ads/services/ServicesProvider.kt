package com.appodeal.ads.services

/**
 * The primary [Services] instance.
 */
public val primary: Services
    get() = primaryLazy.value

/**
 * Reads sharedLazy, so primary and secondary return the same object and share its state.
 */
private val primaryLazy: Lazy<Services> = lazy { sharedLazy.value }

/**
 * The secondary [Services] instance.
 */
public val secondary: Services.Component
    get() = secondaryLazy.value

private val secondaryLazy: Lazy<Services.Component> = lazy { sharedLazy.value }

// Both instances above resolve to the same lazily created implementation.
private val sharedLazy = lazy { ServicesSolutionImpl(0) }
