package app.events

/**
 * Nested event listener
 */
interface NestedEventListener : TypedEventListener
