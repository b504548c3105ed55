/*
 * Issue download failure; IssueEvent writes every parameter, and this class just names the key.
 */
package app.analytics.events

import app.catalog.model.Issue

class IssueDownloadFailedEvent(issue: Issue) : IssueEvent(KEY_ISSUE_DOWNLOAD_FAILED, issue) {

    companion object {

        const val KEY_ISSUE_DOWNLOAD_FAILED = "KIOSK_ISSUE_DOWNLOAD_FAILED"
    }
}
