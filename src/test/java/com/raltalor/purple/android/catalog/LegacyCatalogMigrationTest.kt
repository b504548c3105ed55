/*
 * Fills an in-memory KioskDatabase with a publication, an issue with one asset and one content
 * bundle, and a preview with one asset. It then runs CatalogMigrationHelper.doMigration into an
 * in-memory CatalogDatabase and reads the results back. The helper also gets an
 * IssueContentManager proxy that reports complete content packages for pub-1/issue-1 and
 * pub-1/preview-1. The checks cover the issue's fields and its publication's name, the issue's
 * contents keyed by id with their type, and the preview's contents found by preview id.
 */
package com.raltalor.purple.android.catalog

import androidx.room.Room
import app.model.ContentBundle2
import app.model.Issue
import app.model.PreviewIssue
import app.model.PlainIssueContent
import app.model.Publication
import com.raltalor.purple.android.catalog.db.KioskDatabase
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssueContentType
import com.raltalor.purple.android.content.PackageInstallState
import com.raltalor.purple.android.content.manager.database.ContentPackage
import com.raltalor.purple.android.kiosk.IssueContentManager
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** An issue and a preview of the old kiosk.db whose content packages are installed migrate into the catalog database. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class LegacyCatalogMigrationTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each test instance starts with empty in-memory databases, and queries are allowed on the
     * main thread that Robolectric runs the test on.
     */
    private val kioskDatabase = Room.inMemoryDatabaseBuilder(app, KioskDatabase::class.java).allowMainThreadQueries().build()

    private val catalogDatabase = Room.inMemoryDatabaseBuilder(app, CatalogDatabase::class.java).allowMainThreadQueries().build()

    /** The content manager knows the installed packages of issue-1 and its preview. */
    private val issueContentManager = Proxy.newProxyInstance(
        IssueContentManager::class.java.classLoader, arrayOf(IssueContentManager::class.java)
    ) { _, method, _ ->
        if (method.name == "getContentPackages") {
            // Both packages have version 3 and state COMPLETE, and their ids take the form
            // publication/item. Every other method of the proxy returns null.
            listOf(
                ContentPackage("pub-1/issue-1", 3, null, "internal", PackageInstallState.COMPLETE),
                ContentPackage("pub-1/preview-1", 3, null, "internal", PackageInstallState.COMPLETE)
            )
        } else null
    } as IssueContentManager

    @Test
    fun anIssueOfTheKioskDatabaseMigratesWithItsContents() = runBlocking {
        kioskDatabase.getPublicationDao().insert(
            Publication("pub-1", 0, "issue-1", displayDescription = "", displayName = "Daily", thumbnailUrl = "")
        )
        // Positional arguments: the asserts below read back id issue-1, externalId ext-1, version
        // 3 and name "Issue 1".
        kioskDatabase.getIssueDao().insert(
            Issue(
                "issue-1", "ext-1", "alias-1", 0, 3, false, 2048L, 1_000L, 12, true, false, false, false,
                setOf(), setOf(), "pub-1", "", "Issue 1", "", "product-1"
            )
        )
        // issueId is set after construction to link the asset to issue-1, and the bundle on the
        // next line is linked the same way.
        kioskDatabase.getAssetDao().insert(PlainIssueContent("asset-1", 3, "https://assets/1", 1024L).apply { issueId = "issue-1" })
        kioskDatabase.getContentBundleDao().insert(ContentBundle2("bundle-1", 3, "https://bundles/1", 1024L, 12).apply { issueId = "issue-1" })
        kioskDatabase.getPreviewIssueDao().insert(PreviewIssue("preview-1", "Preview 1", 3, 4, 512L, "pub-1", "issue-1"))
        // This asset belongs to the preview through previewIssueId, so it must not appear among
        // the issue's contents.
        kioskDatabase.getAssetDao().insert(PlainIssueContent("asset-2", 3, "https://assets/2", 512L).apply { previewIssueId = "preview-1" })

        // The migration completes inside runBlocking before the catalog reads below.
        CatalogMigrationHelper(app, issueContentManager, catalogDatabase, kioskDatabase).doMigration()

        // findByIdNow returns null when the issue did not migrate, and !! turns that into a test
        // failure.
        val issue = catalogDatabase.getIssueDao().findByIdNow("issue-1")!!
        assertEquals("Issue 1", issue.name)
        assertEquals(3, issue.version)
        assertEquals("ext-1", issue.externalId)
        assertEquals("Daily", issue.publication.name)
        // Assets and bundles of the old schema end up in one content table, told apart by type:
        // asset-1 as ASSET and bundle-1 as CONTENT_BUNDLE, while the preview's asset-2 is absent.
        assertEquals(
            mapOf("asset-1" to CatalogIssueContentType.ASSET, "bundle-1" to CatalogIssueContentType.CONTENT_BUNDLE),
            catalogDatabase.getContentBundleDao().findByIssueId("issue-1").associate { it.id to it.type }
        )
        assertEquals(listOf("asset-2"), catalogDatabase.getContentBundleDao().findByPreviewIssueId("preview-1").map { it.id })
    }
}
