package app.analytics.events

import app.catalog.model.Issue
import com.raltalor.purple.android.bookmarks.Bookmark

/**
 * An [AppEvent] tracking the deletion of an bookmark for an issue/article.
 */
internal class BookmarkDeletedEvent(
    bookmark: Bookmark,
    issue: Issue,
    additionalParameters: Map<String, String> = emptyMap()
) : BookmarkEvent(KEY_BOOKMARK_DELETED, bookmark, issue, additionalParameters) {

    /**
     * The key is internal, so other code in this module can refer to it when matching events.
     */
    companion object {
        internal const val KEY_BOOKMARK_DELETED = "APP_BOOKMARK_DELETED"
    }
}
