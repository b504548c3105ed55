package com.raltalor.purple.android.kiosk

import app.catalog.model.Issue

/**
 * A [Comparator] that compares two [content.model.Issue]s by their [PurpleIssueCleanupManager.getIssueAccessTimestamp].
 *
 * @property manager The [PurpleIssueCleanupManager] used to retrieve the access timestamp.
 */
class AccessTimestampComparator(private val manager: PurpleIssueCleanupManager) : Comparator<Issue> {

    override fun compare(o1: Issue, o2: Issue): Int {
        // Arguments are read in reverse, so later timestamps sort first: 200 comes before 100.
        val first = manager.getIssueAccessTimestamp(o2)
        val second = manager.getIssueAccessTimestamp(o1)
        return compareValues(first, second)
    }
}
