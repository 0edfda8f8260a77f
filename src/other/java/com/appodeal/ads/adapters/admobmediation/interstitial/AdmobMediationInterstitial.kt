/*
 * Handles the load result of an interstitial requested through the Google Mobile Ads SDK and
 * passes it to the unified interstitial callback, reusing the base interstitial adapter with only
 * its load callback replaced. A loaded ad is accepted only when its response info yields
 * impression-level data. In that case it gets a revenue listener, is put into the shared container
 * and is reported as loaded; otherwise the load is reported as NoFill.
 */
package com.appodeal.ads.adapters.admobmediation.interstitial

import com.appodeal.ads.adapters.admob.interstitial.AdmobInterstitial
import com.appodeal.ads.adapters.admob.unified.UnifiedAdContainer
import com.appodeal.ads.adapters.admob.unified.UnifiedAdRevenueListener
import com.appodeal.ads.adapters.admob.unified.UnifiedAdmobNetwork
import com.appodeal.ads.adapters.admobmediation.toImpressionLevelData
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedInterstitialCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class AdmobMediationInterstitial : AdmobInterstitial() {

    override fun createLoadListener(
        callback: UnifiedInterstitialCallback,
        unifiedAdContainer: UnifiedAdContainer<InterstitialAd>,
    ) = object : InterstitialAdLoadCallback() {
        override fun onAdFailedToLoad(error: LoadAdError) {
            super.onAdFailedToLoad(error)
            callback.printError(error.message, error.code)
            // The SDK error is printed with its message and code first, then mapped to the loading
            // error type the callback expects.
            callback.onAdLoadFailed(UnifiedAdmobNetwork.mapError(error))
        }

        override fun onAdLoaded(ad: InterstitialAd) {
            val impressionData = ad.responseInfo.toImpressionLevelData()
            if (impressionData != null) {
                ad.onPaidEventListener = UnifiedAdRevenueListener(callback, ad.responseInfo)
                // The ad is stored before onAdLoaded, so the container already holds it when the
                // loaded callback fires.
                unifiedAdContainer.ad = ad
                callback.onAdLoaded(impressionData)
            } else {
                // No impression data: the custom event price limit was reached
                callback.onAdLoadFailed(LoadingError.NoFill.also {
                    // The also block logs the NoFill code before that same error is passed to
                    // onAdLoadFailed; the container is not touched in this branch.
                    callback.printError(
                        "Admob Mediation - custom event price limit reached", nativeCode = it.code
                    )
                })
            }
        }
    }
}
