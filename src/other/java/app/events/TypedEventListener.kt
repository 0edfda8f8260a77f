/*
 * Event handler extended with a callback for nested calls that carry Defaults.
 */
package app.events

import app.call.Defaults

/**
 * Typed event listener
 */
interface TypedEventListener : EventHandler {
    fun handleNestedCall(event: Defaults)
}
