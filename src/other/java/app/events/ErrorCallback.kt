package app.events

import app.call.ApiException

/**
 * An interface for handling errors.
 */
interface ErrorCallback {

    /**
     * @param error The exception, or null.
     */
    fun onError(error: ApiException?)
}
