package app.marker

/**
 * Marker interface
 */
interface Marker
