/*
 * Copies the records behind the content packages known to the issue content manager from the kiosk
 * Room database into the catalog database. doMigration first reads everything on the IO
 * dispatcher: package ids become issue ids, then issues, preview issues, the parent issues of
 * those previews, their properties and contents, the owning publications and their TOC settings
 * are loaded into memory. Only then does one catalog transaction call writeMigratedRows, which
 * writes publications first, then issues with their contents, then preview issues with theirs. The
 * map of written publications gates the later steps, so channel publications and everything under
 * them are left out. With no content packages nothing is read or written.
 */
package com.raltalor.purple.android.catalog

import android.app.Application
import androidx.room.Room
import app.catalog.db.CatalogIssueContentEntity
import app.catalog.db.CatalogIssueEntity
import app.catalog.db.CatalogPreviewIssueEntity
import app.catalog.db.CatalogPublicationEntity
import app.model.Issue
import app.model.IssueContent
import app.model.PlainIssueContent
import app.model.Property2 as Property
import app.model.PreviewIssue
import app.model.Publication
import app.model.TocSettings
import app.catalog.model.ContentIds
import com.raltalor.purple.android.catalog.db.KioskDatabase
import com.raltalor.purple.android.catalog.db.Migration10To11
import com.raltalor.purple.android.catalog.db.Migration11To12
import com.raltalor.purple.android.catalog.db.Migration12To13
import com.raltalor.purple.android.catalog.db.Migration1To10
import com.raltalor.purple.android.catalog.db.Migration2To3
import com.raltalor.purple.android.catalog.db.Migration3To4
import com.raltalor.purple.android.catalog.db.Migration4To5
import com.raltalor.purple.android.catalog.db.Migration5To6
import com.raltalor.purple.android.catalog.db.Migration6To7
import com.raltalor.purple.android.catalog.db.Migration7To8
import com.raltalor.purple.android.catalog.db.Migration8To9
import com.raltalor.purple.android.catalog.db.Version_13_14_ContentShareIcon
import com.raltalor.purple.android.catalog.db.Version_14_15_RemoveFields
import com.raltalor.purple.android.catalog.db.Version_16_17_CatalogApi
import com.raltalor.purple.android.catalog.db.Version_9_10_ThumbnailDisplayDataMigration
import com.raltalor.purple.android.catalog.db.catalog.CatalogDatabase
import com.raltalor.purple.android.catalog.db.catalog.CatalogIssueContentType
import com.raltalor.purple.android.catalog.db.catalog.CatalogPublicationTocStyle
import com.raltalor.purple.android.catalog.db.catalog.PublicationType
import com.raltalor.purple.android.catalog.db.Migration15To16
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.kiosk.purple.model.IssueType
import com.raltalor.purple.android.kiosk.purple.model.TocStyle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
* Class which is responsible to migrate the infos of the content packages known to the content manager from the kiosk database to the catalog database.
*
* @param application [Application]
* @param issueContentManager [IssueContentManager]
* @param catalogDatabase [CatalogDatabase]
* @param kioskDatabase [KioskDatabase]
*/
class CatalogMigrationHelper(
    private val application: Application,
    private val issueContentManager: IssueContentManager,
    private val catalogDatabase: CatalogDatabase,
    private val kioskDatabase: KioskDatabase = Room.databaseBuilder(application, KioskDatabase::class.java, "kiosk.db")
        .addMigrations(
            Migration1To10,
            Migration2To3,
            Migration3To4,
            Migration4To5,
            Migration5To6,
            Migration6To7,
            Migration7To8,
            Migration8To9,
            Version_9_10_ThumbnailDisplayDataMigration,
            Migration10To11,
            Migration11To12,
            Migration12To13,
            Version_13_14_ContentShareIcon,
            Version_14_15_RemoveFields,
            Migration15To16,
            Version_16_17_CatalogApi
        )
        .build(),
) {
    /**
     * Runs on the IO dispatcher for its whole length, so callers may invoke it from the main
     * thread; all kiosk reads finish before the catalog transaction starts, so the transaction
     * holds only writes.
     */
    suspend fun doMigration() {
        withContext(Dispatchers.IO) {
            val contentPackages = issueContentManager.getContentPackages()

            // An empty package list skips every read and write, so the method returns without
            // touching the catalog database.
            if (contentPackages.isNotEmpty()) {
                val issueDao = kioskDatabase.getIssueDao()
                val assetDao = kioskDatabase.getAssetDao()
                val previewIssueDao = kioskDatabase.getPreviewIssueDao()
                val contentBundleDao = kioskDatabase.getContentBundleDao()
                val publicationDao = kioskDatabase.getPublicationDao()
                val tocSettingsDao = kioskDatabase.getTocSettingsDao()
                val propertyDao = kioskDatabase.getPropertyDao()

                // Each package id is turned into one issue id, and that same id is looked up in
                // both the preview-issue and the issue tables; an id found in neither table is
                // dropped by mapNotNull.
                val issueIds = contentPackages.map { ContentIds.issueIdFor(it.id) }
                val previewIssues = issueIds.mapNotNull { previewIssueDao.findById(it) }
                val issues = issueIds.mapNotNull { issueDao.findById(it) }
                // The parent issues of found previews are loaded as well, so a preview's full
                // issue is migrated even when no content package points at it; a preview without a
                // parent contributes nothing here.
                val relatedPreviewIssues = previewIssues.mapNotNull { it.parentIssueId }.mapNotNull { issueDao.findById(it) }
                // Duplicates are kept: an issue listed by a package and also named as a preview's
                // parent appears twice, so the write step handles it twice.
                val inAppIssues: List<Issue> = (issues + relatedPreviewIssues).toList()

                // Keyed by issue id; for a repeated issue associate keeps one entry, and because
                // the lookup is identical both entries hold the same data.
                val properties: Map<String, List<Property>> = inAppIssues.associate { issue ->
                    val properties = propertyDao.getByIssueId(issue.id)
                    issue.id to properties
                }

                // Assets and content bundles for an issue are concatenated into one list; the
                // write step later tells them apart by runtime type, not by which lookup returned
                // them.
                val inAppIssueContents: Map<String, List<IssueContent>> = inAppIssues.associate { issue ->
                    val contents = (
                        assetDao.findByIssueId(issue.id) +
                            contentBundleDao.findByIssueId(issue.id)
                        )

                    issue.id to contents
                }

                // Preview contents come from the preview-specific lookups and are keyed by preview
                // id, so they never mix with the full-issue contents above.
                val inAppPreviewContents: Map<String, List<IssueContent>> = previewIssues.associate { issue ->
                    val contents = (
                        assetDao.findByPreviewIssueId(issue.id) +
                            contentBundleDao.findByPreviewIssueId(issue.id)
                        )

                    issue.id to contents
                }

                // Publication ids are not de-duplicated, so two issues of one publication yield
                // that publication twice in the list, while the maps built from it hold one entry
                // per id.
                val publicationIds = (inAppIssues.map { it.publicationId } + previewIssues.map { it.publicationId }).toList()
                val publications = publicationIds.mapNotNull { publicationDao.getById(id = it) }

                val publicationProperties: Map<String, List<Property>> = publications.associate { publication ->
                    val properties = propertyDao.getByPublicationId(publication.id)
                    publication.id to properties
                }

                // A publication without stored TOC settings gets TocSettings(publication.id)
                // instead, so every loaded publication has an entry in this map.
                val tocSettings: Map<String, TocSettings> = publications.associate { publication ->
                    val tocSettings = tocSettingsDao.findByPublicationId(publication.id)
                    publication.id to (tocSettings ?: TocSettings(publication.id))
                }

                // All catalog writes share one Room transaction; if any write throws,
                // runInTransaction rolls every one of them back and rethrows to the caller.
                catalogDatabase.runInTransaction {
                    writeMigratedRows(
                        publications,
                        publicationProperties,
                        tocSettings,
                        inAppIssues,
                        properties,
                        inAppIssueContents,
                        previewIssues,
                        inAppPreviewContents
                    )
                }
            }
        }
    }

    /**
     * Must run inside the caller's transaction; publications have to be written first because the
     * later issue and preview steps check migratedPublications to decide what to skip.
     */
    private fun writeMigratedRows(
        publications: List<Publication>,
        publicationProperties: Map<String, List<Property>>,
        tocSettings: Map<String, TocSettings>,
        inAppIssues: List<Issue>,
        properties: Map<String, List<Property>>,
        inAppIssueContents: Map<String, List<IssueContent>>,
        previewIssues: List<PreviewIssue>,
        inAppPreviewContents: Map<String, List<IssueContent>>
    ) {
        // publications
        val publicationDao = catalogDatabase.getPublicationDao()
        // Holds only the publications actually written; issues and previews whose publication id
        // is missing here are skipped.
        val migratedPublications = mutableMapOf<String, CatalogPublicationEntity>()
        publications.forEach { publication ->
            val publicationProps: List<Property> = publicationProperties[publication.id] ?: listOf()
            // The match is exact and case-sensitive: a property named "channel" with value "true"
            // marks a channel, but a value of "TRUE" or "1" does not.
            val isChannel = publicationProps.any { prop: Property ->
                prop.name == "channel" && prop.value == "true"
            }
            if (isChannel) {
                // do not migrate channels
                return@forEach
            }

            val toc = tocSettings[publication.id]

            // A missing TOC entry means page labels are enabled and the style is SMALL; from
            // doMigration the map always has an entry, so this fallback applies only to other
            // callers.
            val tcsEnabled = toc?.isPageLabelsEnabled ?: true
            // Covers both enum values and null, so any style other than LARGE maps to SMALL.
            val tocStyle = when (toc?.tocStyle) {
                TocStyle.LARGE -> CatalogPublicationTocStyle.LARGE
                TocStyle.SMALL, null -> CatalogPublicationTocStyle.SMALL
            }

            // Property lists become maps by name, so for duplicate names the last value wins:
            // "color"="red" then "color"="blue" stores "blue".
            val props = publicationProps.associate { it.name to it.value }

            val migratedEntity = CatalogPublicationEntity(
                id = publication.id,
                name = publication.name,
                type = PublicationType.KIOSK,
                tocPageLabelsEnabled = tcsEnabled,
                tocStyle = tocStyle,
                properties = props
            )
            publicationDao.accept(migratedEntity)
            migratedPublications[publication.id] = migratedEntity
        }

        // issues
        val issueDao = catalogDatabase.getIssueDao()
        val contentDao = catalogDatabase.getContentBundleDao()
        inAppIssues.forEach { issue ->
            // only migrate issue if the parent-publication was migrated
            migratedPublications[issue.publicationId] ?: return@forEach

            val issueProperties: List<Property> = properties[issue.id] ?: listOf()
            val props = issueProperties.associate { it.name to it.value }

            // Regular issues always get IssueType.ISSUE; displayName is stored as name and
            // externalIssueId as externalId.
            val migratedEntity = CatalogIssueEntity(
                id = issue.id,
                version = issue.version,
                name = issue.displayName,
                alias = issue.alias,
                externalId = issue.externalIssueId,
                type = IssueType.ISSUE,
                contentLength = issue.contentLength,
                publicationDate = issue.publicationDate,
                productId = issue.productId,
                isPurchasable = issue.isPurchasable,
                contentShareIconDisabled = issue.isContentShareIconDisabled,
                properties = props,
                publicationId = issue.publicationId
            )

            issueDao.accept(migratedEntity)

            // An issue without an entry in the contents map writes no content rows.
            val contents = inAppIssueContents[issue.id] ?: listOf()
            // Each content becomes one row tied to the issue: PlainIssueContent is stored as ASSET
            // and every other IssueContent subtype as CONTENT_BUNDLE, with previewIssueId left
            // null.
            contents.forEach { content ->
                when (content) {
                    is PlainIssueContent -> {
                        contentDao.accept(
                            CatalogIssueContentEntity(
                                id = content.id,
                                url = content.url,
                                contentLength = content.contentLength,
                                type = CatalogIssueContentType.ASSET,
                                issueId = issue.id,
                                previewIssueId = null
                            )
                        )
                    }
                    else -> {
                        contentDao.accept(
                            CatalogIssueContentEntity(
                                id = content.id,
                                url = content.url,
                                contentLength = content.contentLength,
                                type = CatalogIssueContentType.CONTENT_BUNDLE,
                                issueId = issue.id,
                                previewIssueId = null
                            )
                        )
                    }
                }
            }
        }

        // preview issues
        val previewIssueDao = catalogDatabase.getPreviewIssueDao()
        previewIssues.forEach { previewIssue ->
            // only migrate preview-issue if the parent-publication was migrated
            migratedPublications[previewIssue.publicationId] ?: return@forEach

            val previewIssueContentLength = previewIssue.contentLength

            // A preview with no parent issue is still written, storing an empty string as issueId.
            val migratedEntity = CatalogPreviewIssueEntity(
                id = previewIssue.id,
                version = previewIssue.version,
                contentLength = previewIssueContentLength,
                issueId = previewIssue.parentIssueId ?: "",
                publicationId = previewIssue.publicationId,
            )
            previewIssueDao.accept(migratedEntity)

            // Preview contents are stored with issueId null and previewIssueId set, the reverse of
            // the issue content rows above; the same ASSET versus CONTENT_BUNDLE rule applies.
            val contents = inAppPreviewContents[previewIssue.id] ?: listOf()
            contents.forEach { content ->
                when (content) {
                    is PlainIssueContent -> {
                        contentDao.accept(
                            CatalogIssueContentEntity(
                                id = content.id,
                                url = content.url,
                                contentLength = content.contentLength,
                                type = CatalogIssueContentType.ASSET,
                                issueId = null,
                                previewIssueId = previewIssue.id
                            )
                        )
                    }
                    else -> {
                        contentDao.accept(
                            CatalogIssueContentEntity(
                                id = content.id,
                                url = content.url,
                                contentLength = content.contentLength,
                                type = CatalogIssueContentType.CONTENT_BUNDLE,
                                issueId = null,
                                previewIssueId = previewIssue.id
                            )
                        )
                    }
                }
            }
        }
    }
}
