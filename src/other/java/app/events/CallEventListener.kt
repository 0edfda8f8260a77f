/*
 * Typed listener that also receives ImpressionCompleteListener values through handleInvocation.
 */
package app.events

import app.call.ImpressionCompleteListener

/**
 * Call event listener
 */
interface CallEventListener : TypedEventListener {
    fun handleInvocation(event: ImpressionCompleteListener)
}
