/*
 * Exercises the Room catalog database in memory. A publication is stored first, then issues that
 * point to it, and the issue DAO's lookups, ordering and delete are checked against what was
 * written. Each test instance builds its own database and closes it after the test, so no rows
 * carry over between tests.
 */
package com.raltalor.purple.android.catalog.db.catalog

import androidx.room.Room
import app.catalog.db.CatalogIssueEntity
import app.catalog.db.CatalogPublicationEntity
import com.raltalor.purple.android.kiosk.purple.model.IssueType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Catalog.db keeps the catalog's issues with their publication and purchase state for offline use. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class CatalogDatabaseTest {

    /**
     * Room rejects queries on the main thread unless this is set, and Robolectric runs the test
     * body on that thread.
     */
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), CatalogDatabase::class.java)
        .allowMainThreadQueries()
        .build()

    private val publication = CatalogPublicationEntity(
        "pub-1", "Daily", PublicationType.KIOSK, false, CatalogPublicationTocStyle.SMALL, mapOf("color" to "purple")
    )

    /**
     * Builds an issue of pub-1 whose name, alias and external id come from its id, so each lookup
     * below can be traced back to one issue. Only the id and publicationDate vary.
     */
    private fun issue(id: String, publicationDate: Long) = CatalogIssueEntity(
        id = id,
        version = 2,
        name = "Issue $id",
        alias = "alias-$id",
        externalId = "ext-$id",
        type = IssueType.ISSUE,
        contentLength = 1024L,
        publicationDate = publicationDate,
        isPurchased = false,
        purchasedBy = setOf(CatalogPurchaseOption.ENTITLEMENT),
        deleteOnLogout = true,
        publicationId = "pub-1"
    )

    @After
    fun close() {
        database.close()
    }

    @Test
    fun issuesAreStoredWithTheirPublicationAndFoundByIdAliasAndExternalId() = runBlocking {
        database.getPublicationDao().accept(publication)
        database.getIssueDao().accept(issue("issue-1", 1_000L))
        database.getIssueDao().accept(issue("issue-2", 2_000L))
        // Accepting issue-1 again with version 3 replaces the row rather than adding one. findById
        // then sees version 3, and findAll still lists two issues.
        database.getIssueDao().accept(issue("issue-1", 1_000L).copy(version = 3))

        val stored = database.getIssueDao().findById("issue-1")!!
        assertEquals(3, stored.version)
        // relativePath is not passed to the builder; it reads as the publication id and issue id
        // joined by a slash, "pub-1" and "issue-1" giving "pub-1/issue-1".
        assertEquals("pub-1/issue-1", stored.relativePath)
        assertEquals("Daily", stored.publication.name)
        assertEquals(setOf(CatalogPurchaseOption.ENTITLEMENT), stored.purchasedBy)
        assertEquals(true, stored.deleteOnLogout)
        assertEquals("issue-1", database.getIssueDao().findByAlias("alias-issue-1")!!.id)
        assertEquals("issue-2", database.getIssueDao().findByExternalId("ext-issue-2")!!.id)
        // findAll lists the later publicationDate first: issue-2 at 2000 comes before issue-1 at
        // 1000.
        assertEquals(listOf("issue-2", "issue-1"), database.getIssueDao().findAll().map { it!!.id })

        database.getIssueDao().delete("issue-1")
        assertNull(database.getIssueDao().findByIdNow("issue-1"))
    }
}
