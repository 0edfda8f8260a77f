package app.events

/**
 * Error Event Handler
 */
interface ErrorEventHandler : EventHandler
