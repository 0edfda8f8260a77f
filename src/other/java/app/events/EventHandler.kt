/*
 * Callbacks for a call's lifecycle: one for the start, one for general events, and one each for
 * event, request and response errors. Every error argument may be null.
 */
package app.events

import app.call.Event
import app.call.EventError
import app.call.RequestError
import app.call.RequestEvent
import app.call.ResponseError
import app.call.ResponseEvent
import app.call.StartEvent

/**
 * Basic event handler
 */
interface EventHandler {
    fun handleStart(event: StartEvent)

    fun handleEvent(event: Event)

    fun handleEventError(event: Event, error: EventError?)

    fun handleRequestError(event: RequestEvent, error: RequestError?)

    fun handleResponseError(event: ResponseEvent, error: ResponseError?)
}
