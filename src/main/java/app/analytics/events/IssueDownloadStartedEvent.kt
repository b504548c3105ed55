package app.analytics.events

import catalog.Issue

class IssueDownloadStartedEvent(issue: Issue) : IssueEvent(KEY_ISSUE_DOWNLOAD_STARTED, issue) {

    companion object {

        const val KEY_ISSUE_DOWNLOAD_STARTED = "KIOSK_ISSUE_DOWNLOAD_STARTED"
    }
}
