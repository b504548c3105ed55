/*
 * Issue-deleted event; IssueEvent supplies all parameters, and this class only the key.
 */
package app.analytics.events

import app.catalog.model.Issue

class IssueDeletedEvent(issue: Issue) : IssueEvent(KEY_ISSUE_DELETED, issue) {

    companion object {

        internal const val KEY_ISSUE_DELETED = "KIOSK_ISSUE_DELETED"
    }
}
