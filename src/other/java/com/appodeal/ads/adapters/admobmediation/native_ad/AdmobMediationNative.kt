/*
 * Builds the native ad load listener for the base native adapter. A loaded ad is reported with its
 * impression-level data after a revenue listener is attached, or is rejected as NoFill when that
 * data is absent.
 */
package com.appodeal.ads.adapters.admobmediation.native_ad

import com.appodeal.ads.adapters.admob.native_ad.AdmobNative
import com.appodeal.ads.adapters.admob.native_ad.toUnifiedNativeAd
import com.appodeal.ads.adapters.admob.unified.UnifiedAdRevenueListener
import com.appodeal.ads.adapters.admobmediation.toImpressionLevelData
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedNativeCallback
import com.google.android.gms.ads.nativead.NativeAd

class AdmobMediationNative : AdmobNative() {

    override fun createLoadListener(
        callback: UnifiedNativeCallback,
    ) = NativeAd.OnNativeAdLoadedListener { nativeAd ->
        val impressionData = nativeAd.responseInfo?.toImpressionLevelData()
        // responseInfo is read with a safe call, so a null response info also ends in the NoFill
        // branch.
        if (impressionData != null) {
            // The listener is set before the ad is reported, so it is in place once the callback
            // learns of the ad.
            nativeAd.onPaidEventListener = UnifiedAdRevenueListener(callback, nativeAd.responseInfo)
            callback.onAdLoaded(nativeAd.toUnifiedNativeAd(), impressionData)
        } else {
            // No impression data: the custom event price limit was reached
            callback.onAdLoadFailed(LoadingError.NoFill.also {
                callback.printError(
                    "Admob Mediation - custom event price limit reached", nativeCode = it.code
                )
            })
        }
    }
}
