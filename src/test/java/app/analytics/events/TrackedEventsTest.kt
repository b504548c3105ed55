/*
 * Checks that IssueDownloadFailedEvent builds its key and parameter map from a catalog issue and
 * the publication attached to it.
 */
package app.analytics.events

import app.catalog.db.DatabaseCatalogIssue
import app.catalog.db.Publication
import com.raltalor.purple.android.catalog.db.catalog.CatalogPublicationTocStyle
import com.raltalor.purple.android.catalog.db.catalog.PublicationType
import com.raltalor.purple.android.kiosk.purple.model.IssueType
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The issue events name the issue and its publication, with the custom properties of both as parameters.
 */
class TrackedEventsTest {

    @Test
    fun issueEventsCarryTheIssueItsPublicationAndTheirProperties() {
        val publication = Publication(
            "pub-1", "Daily", PublicationType.KIOSK, false, CatalogPublicationTocStyle.SMALL, mapOf("region" to "north")
        )
        // The arguments are positional. Only the id, name, product id, publication id, custom
        // properties and publication show up in the expected map below.
        val issue = DatabaseCatalogIssue(
            "issue-1", 1, "Monday", null, null, IssueType.ISSUE, 0L, 0L, true, false, emptySet(), "product-1",
            "pub-1", false, false, mapOf("topic" to "sport"), publication, emptyList()
        )

        val event = IssueDownloadFailedEvent(issue)

        // The key depends only on the event type, not on the issue.
        assertEquals("KIOSK_ISSUE_DOWNLOAD_FAILED", event.eventKey)
        // The custom property keys come out uppercased ("region" becomes "REGION") and sit in one
        // flat map next to the ids and names.
        assertEquals(
            mapOf(
                "ISSUE_ID" to "issue-1", "ISSUE_NAME" to "Monday", "PRODUCT_ID" to "product-1",
                "PUBLICATION_ID" to "pub-1", "PUBLICATION_NAME" to "Daily", "REGION" to "north", "TOPIC" to "sport"
            ),
            event.optionalParameters
        )
    }
}
