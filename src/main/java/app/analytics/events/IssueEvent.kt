/*
 * Base for issue events. The init block puts the issue's ID and title, and the product ID when the
 * issue also implements BundleSourceExtended. It then puts the publication's ID and name, followed
 * by every publication property and every issue property under its uppercased key.
 */
package app.analytics.events

import app.catalog.model.BundleSourceExtended
import app.catalog.model.Issue

/**
 * Abstract [AppEvent] representing issue related events.
 *
 * @param eventKey The key of the event.
 * @param downloadableIssue The Issue for which this Event is Triggered.
 */
abstract class IssueEvent(eventKey: String, downloadableIssue: Issue) :
    AppEvent(eventKey) {

    init {
        putParameter(PARAMETER_ISSUE_ID, downloadableIssue.id)
        putParameter(PARAMETER_ISSUE_NAME, downloadableIssue.title)
        // Other Issue implementations get no PRODUCT_ID, and a null productId is put as an empty
        // string.
        if (downloadableIssue is BundleSourceExtended) {
            putParameter(PARAMETER_PRODUCT_ID, downloadableIssue.productId ?: "")
        }
        val publication = downloadableIssue.publication
        putParameter(PARAMETER_PUBLICATION_ID, publication.id)
        putParameter(PARAMETER_PUBLICATION_NAME, publication.name)
        // Keys are uppercased, so "edition" becomes "EDITION". Issue properties are put after
        // publication properties, so a key present in both is put twice, with the issue value
        // last.
        publication.properties.forEach { entry ->
            val key = entry.key.uppercase()
            putParameter(key, entry.value)
        }
        downloadableIssue.properties.forEach { entry ->
            val key = entry.key.uppercase()
            putParameter(key, entry.value)
        }
    }

    internal companion object {

        internal const val PARAMETER_ISSUE_ID = "ISSUE_ID"
        internal const val PARAMETER_ISSUE_NAME = "ISSUE_NAME"
        internal const val PARAMETER_PUBLICATION_ID = "PUBLICATION_ID"
        internal const val PARAMETER_PUBLICATION_NAME = "PUBLICATION_NAME"
        private const val PARAMETER_PRODUCT_ID = "PRODUCT_ID"
    }
}
