package app.analytics.events

import app.catalog.model.Issue
import com.raltalor.purple.android.commons.bundle.Content
import com.raltalor.purple.android.tracking.putIssueParameters
import com.raltalor.purple.android.tracking.putPageParameters

/**
 * An [AppEvent] tracking any page opens.
 *
 * @param type The type of the opened page, used as prefix of the event key.
 */
internal class PageOpenedEvent(
    type: String,
    issue: Issue,
    content: Content,
    additionalParameters: Map<String, String> = emptyMap()
) : AppEvent("${type}_PAGE_OPENED") {

    /**
     * The key comes from the type; for example, "ARTICLE" gives "ARTICLE_PAGE_OPENED". Issue,
     * page, then caller parameters are added in that order.
     */
    init {
        putIssueParameters(issue)
        putPageParameters(content)
        additionalParameters.forEach {
            putParameter(it.key, it.value)
        }
    }
}
