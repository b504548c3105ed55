package app.analytics.events

import app.catalog.model.Issue
import com.raltalor.purple.android.tracking.putIssueParameters

/**
 * An [AppEvent] tracking the opening of an issue.
 *
 * @param type The type of the opened issue.
 * @param issue The issue to track.
 */
internal class IssueOpenedEvent(
    type: String,
    issue: Issue,
    additionalParameters: Map<String, String> = emptyMap()
) : AppEvent(buildEventKey(type, issue)) {

    init {
        putIssueParameters(issue)
        additionalParameters.forEach {
            putParameter(it.key, it.value)
        }
    }

    internal companion object {

        /**
         * With type "ISSUE" this gives "ISSUE_OPENED", or "ISSUE_PREVIEW_OPENED" when the issue is
         * a preview.
         */
        internal fun buildEventKey(type: String, issue: Issue): String {
            val eventKeyBuilder = StringBuilder()
                .append(type)
            if (issue.isPreview) {
                eventKeyBuilder
                    .append("_PREVIEW")
            }
            return eventKeyBuilder
                .append("_OPENED")
                .toString()
        }
    }
}
