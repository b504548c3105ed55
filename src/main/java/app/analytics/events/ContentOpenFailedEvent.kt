package app.analytics.events

/**
 * An [AppEvent] tracking a failed attempt to open content.
 *
 * @param issueId The ID of the issue.
 */
internal class ContentOpenFailedEvent(issueId: String) : AppEvent(KEY_CONTENT_OPEN_FAILED) {

    /**
     * The issue ID is sent under the ISSUE key, not the ISSUE_ID key that IssueEvent uses.
     */
    init {
        putParameter(PARAMETER_ISSUE, issueId)
    }

    internal companion object {
        private const val KEY_CONTENT_OPEN_FAILED = "CONTENT_OPEN_FAILED"
        private const val PARAMETER_ISSUE = "ISSUE"
    }
}
