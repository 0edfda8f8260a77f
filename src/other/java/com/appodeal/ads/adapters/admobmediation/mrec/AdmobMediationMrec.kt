/*
 * Reuses the base MREC adapter and changes only its SDK listener, which becomes an
 * AdmobMrecListener built from the view and callback.
 */
package com.appodeal.ads.adapters.admobmediation.mrec

import com.appodeal.ads.adapters.admob.mrec.AdmobMrec
import com.appodeal.ads.unified.UnifiedMrecCallback
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView

class AdmobMediationMrec : AdmobMrec() {
    /**
     * The cast requires the view to be an AdView; any other BaseAdView subtype throws
     * ClassCastException.
     */
    override fun createListener(
        view: BaseAdView,
        callback: UnifiedMrecCallback
    ): AdListener =
        AdmobMrecListener(
            adView = view as AdView,
            callback = callback
        )
}
