/*
 * Wraps the callback-based UMP consent info refresh in one suspending call. invoke first resolves
 * the activity, then starts requestConsentInfoUpdate and suspends until a listener fires. Success
 * resumes with the ConsentInformation instance, and failure makes invoke throw a mapped
 * ConsentManagerError.
 */
package com.appodeal.consent.ump

import com.appodeal.consent.ConsentUpdateRequestParameters
import com.appodeal.consent.logger.ConsentLogger
import com.appodeal.consent.parameters.ConsentUpdateRequestParametersAsync
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

internal class UmpConsentInfoUpdate {

    internal suspend fun invoke(parameters: ConsentUpdateRequestParameters): ConsentInformation {
        // The async variant supplies its activity through a suspending provider
        val activity = when (parameters) {
            is ConsentUpdateRequestParametersAsync -> parameters.getActivity()
            else -> parameters.requiredActivity
        }
        // The continuation may be resumed only once, so exactly one of the two listeners below
        // must end the suspension.
        return suspendCoroutine { continuation ->
            ConsentLogger.log("[UMP] requestConsentInfoUpdate", null)
            // A null tagForUnderAgeOfConsent is sent as false.
            val params = ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(parameters.tagForUnderAgeOfConsent ?: false)
                .build()
            // The instance comes from the application context, and this same object is returned on
            // success.
            val consentInformation = UserMessagingPlatform.getConsentInformation(activity.applicationContext)

            consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                {
                    ConsentLogger.log("[UMP] OnConsentInfoUpdateSuccessListener", null)
                    continuation.resume(consentInformation)
                },
                { formError ->
                    ConsentLogger.log("[UMP] OnConsentInfoUpdateFailureListener: $formError", null)
                    // Callers catch a ConsentManagerError here, not the raw FormError.
                    continuation.resumeWithException(formError.toConsentManagerError())
                }
            )
        }
    }
}
