package app.analytics.events

import app.analytics.events.ContentEvent.Companion.PARAMETER_CONTENT_ID
import app.analytics.events.ContentEvent.Companion.PARAMETER_CONTENT_NAME
import app.catalog.model.Issue
import com.raltalor.purple.android.tracking.putIssueParameters

/**
 * An [AppEvent] tracking the sharing of content.
 *
 * @param contentId The ID of the content.
 * @param contentName The name of the content.
 */
internal class ContentSharedEvent(
    contentId: String,
    contentName: String,
    issue: Issue,
    additionalParameters: Map<String, String> = emptyMap()
) : AppEvent(KEY_CONTENT_SHARED) {

    /**
     * This class extends AppEvent directly but reuses ContentEvent's key constants, so the content
     * ID and name are reported under the same keys as in content events.
     */
    init {
        putParameter(PARAMETER_CONTENT_ID, contentId)
        putParameter(PARAMETER_CONTENT_NAME, contentName)
        putIssueParameters(issue)
        additionalParameters.forEach {
            putParameter(it.key, it.value)
        }
    }

    companion object {

        internal const val KEY_CONTENT_SHARED = "APP_CONTENT_SHARED"
    }
}
