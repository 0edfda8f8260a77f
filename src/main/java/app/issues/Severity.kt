package app.issues

/**
 * How severe the issue is.
 */
enum class Severity {
    /**
     * Declaration order sets how issues compare: WARNING lowest, HIDDEN highest.
     */
    WARNING,
    ERROR,
    HIDDEN
}
