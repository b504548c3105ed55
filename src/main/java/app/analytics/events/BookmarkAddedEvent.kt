/*
 * Reports a newly added bookmark. BookmarkEvent fills in every parameter from the bookmark, the
 * issue and the extra map, and this class only supplies the event key.
 */
package app.analytics.events

import app.catalog.model.Issue
import com.raltalor.purple.android.bookmarks.Bookmark

/**
 * An [AppEvent] tracking a bookmark of an issue/article.
 */
internal class BookmarkAddedEvent(
    bookmark: Bookmark,
    issue: Issue,
    additionalParameters: Map<String, String> = emptyMap()
) : BookmarkEvent(KEY_BOOKMARK_ADDED, bookmark, issue, additionalParameters) {

    companion object {
        internal const val KEY_BOOKMARK_ADDED = "APP_BOOKMARK_ADDED"
    }
}
