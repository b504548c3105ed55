package app.analytics.events

import catalog.Issue

class IssueDeletedEvent(issue: Issue) : IssueEvent(KEY_ISSUE_DELETED, issue) {

    companion object {

        internal const val KEY_ISSUE_DELETED = "KIOSK_ISSUE_DELETED"
    }
}
