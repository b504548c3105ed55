/*
 * Room queries that read preview issues as PreviewIssue results: once through suspend calls, as a
 * blocking lookup, or as a Flow that emits again when the queried tables change. Rows of
 * CatalogPreviewIssueEntity are written through Persistable.
 */
package app.catalog.db

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import app.database.dao.Persistable
import kotlinx.coroutines.flow.Flow

@Dao
abstract class CatalogPreviewDao : Persistable<CatalogPreviewIssueEntity> {

    /**
     * The inner joins keep only issues that have both a preview row and a bundle row with the same
     * id, while the left join keeps bundles that have no posts. Results sort by issueType, then
     * position.
     */
    @Query(
        "SELECT * FROM catalog_preview_issues, catalog_issues, catalog_bundles " +
                "LEFT JOIN catalog_bundles_post ON " +
                "catalog_bundles.id = catalog_bundles_post.bundleId  AND " +
                "catalog_bundles.publicationId = catalog_bundles_post.publicationId " +
                "WHERE catalog_issues.publicationId = catalog_preview_issues.publicationId " +
                "AND catalog_bundles.id = catalog_issues.issueId " +
                "AND catalog_preview_issues.issueId = catalog_issues.issueId " +
                "ORDER BY issueType ASC, position ASC "
    )
    abstract suspend fun getAll(): List<PreviewIssue>

    @Query("SELECT * FROM catalog_issues WHERE issueId = :id")
    abstract suspend fun getById(id: String): PreviewIssue

    /**
     * This is a blocking call, so Room rejects it on the main thread. The result is nullable, so
     * an unknown id yields null.
     */
    @Transaction
    @Query("SELECT * FROM catalog_issues WHERE catalog_issues.issueId = :id")
    abstract fun findById(id: String): PreviewIssue?

    @Query(
        "SELECT * FROM catalog_preview_issues, catalog_issues, catalog_bundles " +
                "LEFT JOIN catalog_bundles_post ON " +
                "catalog_bundles.id = catalog_bundles_post.bundleId  AND " +
                "catalog_bundles.publicationId = catalog_bundles_post.publicationId " +
                "WHERE catalog_issues.publicationId = catalog_preview_issues.publicationId " +
                "AND catalog_bundles.id = catalog_issues.issueId " +
                "AND catalog_preview_issues.issueId = catalog_issues.issueId " +
                "AND catalog_issues.issueId IN (:ids) " +
                "ORDER BY issueType ASC, position ASC "
    )
    /**
     * Uses the same joins and order as getAll, limited to the given ids; any id with no match is
     * simply absent from the list.
     */
    abstract suspend fun getByIds(ids: List<String>): List<PreviewIssue>?

    @Transaction
    @Query("SELECT * FROM catalog_issues WHERE catalog_issues.issueId = :issueId")
    abstract fun observeById(issueId: String): Flow<PreviewIssue?>
}
