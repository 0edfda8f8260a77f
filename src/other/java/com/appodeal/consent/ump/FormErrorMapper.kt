/*
 * Turns a UMP FormError into a ConsentManagerError whose text always carries the original message
 * and numeric code.
 */
package com.appodeal.consent.ump

import com.appodeal.consent.ConsentManagerError
import com.google.android.ump.FormError

internal fun FormError.toConsentManagerError(): ConsentManagerError {
    // Only codes 2 and 4 get specific types; any other code falls to InternalError.
    return when (errorCode) {
        2 ->
            ConsentManagerError.RequestError("[UMP] FormError: ${message}. Code: ${errorCode}")
        4 ->
            ConsentManagerError.TimeoutError("[UMP] FormError: ${message}. Code: ${errorCode}")
        else -> ConsentManagerError.InternalError("[UMP] FormError: ${message}. Code: ${errorCode}")
    }
}
