/*
 * Base for bookmark events. The init block puts the bookmark's fields under the content parameter
 * names shared with ContentEvent, then the issue parameters, then the caller's extras. Every
 * subclass therefore emits the same parameter set, and only the key differs.
 */
package app.analytics.events

import app.analytics.events.ContentEvent.Companion.PARAMETER_CONTENT_ID
import app.analytics.events.ContentEvent.Companion.PARAMETER_CONTENT_NAME
import app.catalog.model.Issue
import com.raltalor.purple.android.bookmarks.Bookmark
import com.raltalor.purple.android.tracking.putIssueParameters

/**
 * Abstract [AppEvent] representing issue/article bookmark related events.
 */
internal abstract class BookmarkEvent(
    eventKey: String,
    bookmark: Bookmark,
    issue: Issue,
    additionalParameters: Map<String, String>
) : AppEvent(eventKey) {

    init {
        // Replace null with empty String
        putParameter(PARAMETER_CONTENT_ID, bookmark.issueId ?: "")
        putParameter(PARAMETER_CONTENT_NAME, bookmark.contentName ?: "")
        putParameter(PARAMETER_BOOKMARK_SECTION, bookmark.section ?: "")
        putParameter(PARAMETER_BOOKMARK_TITLE, bookmark.title ?: "")
        putIssueParameters(issue)
        // Caller extras are put last, after the fixed parameters and the issue parameters.
        additionalParameters.forEach {
            putParameter(it.key, it.value)
        }
    }

    companion object {
        internal const val PARAMETER_BOOKMARK_SECTION = "BOOKMARK_SECTION"
        internal const val PARAMETER_BOOKMARK_TITLE = "BOOKMARK_TITLE"
    }
}
