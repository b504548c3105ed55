package app.analytics.events

import app.catalog.model.Issue
import com.raltalor.purple.android.tracking.putIssueParameters

/**
 * An [AppEvent] tracking the opening of the table of contents of a content.
 *
 * @param contentId The ID of the content.
 * @param contentName The name of the content.
 */
internal class ContentTocOpenedEvent(
    contentId: String,
    contentName: String,
    issue: Issue,
    additionalParameters: Map<String, String> = emptyMap()
) : ContentEvent(KEY_CONTENT_TOC_OPENED, contentId, contentName) {

    /**
     * Order: content fields from ContentEvent, then the issue parameters, then the caller's
     * additionalParameters.
     */
    init {
        putIssueParameters(issue)
        additionalParameters.forEach {
            putParameter(it.key, it.value)
        }
    }

    companion object {

        private const val KEY_CONTENT_TOC_OPENED = "PRESENTER_CONTENT_TOC_OPENED"
    }
}
