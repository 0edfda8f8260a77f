/*
 * Runs a consent information update as a suspend call that reports only whether it succeeded.
 * invoke packs the app key, debug flag, country and language together with a lambda that waits for
 * a resumed activity. It then suspends until the callback fires: onUpdated gives a success with
 * Unit, and onFailed gives a failure carrying the error.
 */
package com.appodeal.ads.regulator.usecases

import com.appodeal.ads.ext.asFailure
import com.appodeal.ads.ext.asSuccess
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.consent.ConsentInfoUpdateCallback
import com.appodeal.consent.ConsentManager
import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.parameters.ConsentUpdateRequestParametersAsync
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

internal class LoadConsentUseCase(
    consentManager: ConsentManager,
    private val contextProvider: ContextProvider,
) {

    suspend operator fun invoke(
        appKey: String,
        isDebug: Boolean,
        country: String,
        language: String
    ): Result<Unit> {
        return suspendCancellableCoroutine { continuation ->
            val parameters = ConsentUpdateRequestParametersAsync(
                appKey,
                isDebug,
                country,
                language,
                {
                    // Passed as a lambda, so the wait for a resumed activity happens only when the
                    // parameters call it, not while they are built.
                    contextProvider.awaitResumedActivity()
                }
            )
            val callback = object : ConsentInfoUpdateCallback {
                override fun onFailed(error: ConsentManagerError) {
                    continuation.resume(error.asFailure())
                }

                override fun onUpdated() {
                    continuation.resume(Unit.asSuccess())
                }
            }
            ConsentManager.requestConsentInfoUpdate(parameters, callback)
        }
    }
}
