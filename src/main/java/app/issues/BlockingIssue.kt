package app.issues

/**
 * An issue that is always blocking.
 */
abstract class BlockingIssue : Issue() {
    /**
     * Subclasses cannot opt out, so compareTo sorts them before non-blocking issues of equal
     * severity.
     */
    override val isBlocking = true
}
