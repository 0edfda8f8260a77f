/*
 * Wraps the callback-based consent form load in a suspend call: invoke suspends until one of the
 * two listeners fires, then returns the loaded form as a success or the reported error as a
 * failure.
 */
package com.appodeal.ads.regulator.usecases

import android.content.Context
import com.appodeal.ads.ext.asFailure
import com.appodeal.ads.ext.asSuccess
import com.appodeal.consent.ConsentForm
import com.appodeal.consent.ConsentManager
import com.appodeal.consent.OnConsentFormLoadFailureListener
import com.appodeal.consent.OnConsentFormLoadSuccessListener
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal class LoadConsentFormUseCase(consentManager: ConsentManager) {

    suspend operator fun invoke(context: Context): Result<ConsentForm> {
        // No cancellation handler is registered, so cancelling the caller leaves the load running,
        // and a later resume on the cancelled continuation is ignored.
        return suspendCancellableCoroutine { continuation ->
            ConsentManager.load(
                context,
                OnConsentFormLoadSuccessListener { consentForm ->
                    continuation.resume(consentForm.asSuccess())
                },
                OnConsentFormLoadFailureListener { error ->
                    continuation.resume(error.asFailure())
                }
            )
        }
    }
}
