package app.issues

/**
 * An issue, ordered by its severity and then by whether it is blocking.
 */
abstract class Issue : Comparable<Issue> {
    /**
     * The severity of the issue.
     */
    abstract val severity: Severity
    /**
     * Whether or not the issue is blocking or not.
     */
    abstract val isBlocking: Boolean

    override fun compareTo(other: Issue): Int {
        val diff = severity.compareTo(other.severity)

        // With equal severity, a non-blocking issue compares greater, so it sorts after a blocking
        // one, and a blocking one compares less.
        return if (diff == 0 && isBlocking != other.isBlocking) {
            if (isBlocking) -1 else 1
        } else {
            diff
        }
    }
}
