/*
 * Gives each AdType a fixed uppercase string through an extension property.
 */
package com.appodeal.ads.analytics.impl

import com.appodeal.ads.modules.common.internal.adtype.AdType

internal val AdType.wireName: String
    get() = when (this) {
        AdType.Banner -> "BANNER"
        AdType.Interstitial -> "INTERSTITIAL"
        // Rewarded is the only case whose string is not just its constant name in uppercase.
        AdType.Rewarded -> "REWARDED_VIDEO"
        AdType.Mrec -> "MREC"
        AdType.Native -> "NATIVE"
    }
