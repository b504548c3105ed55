/*
 * Reads issues together with the ids of their preview issues, and deletes issues by id. Every read
 * left-joins an issue to its Catalog_IssueContent rows of type PREVIEW_ISSUE and follows each
 * row's previewIssueId back into Catalog_Issue. It then groups by issue so that GROUP_CONCAT
 * collapses the matches into one previewIssuesId column of DatabaseCatalogIssue.
 */
package app.catalog.db

import androidx.room.Dao
import androidx.room.Query
import app.database.dao.Persistable
import kotlinx.coroutines.flow.Flow

@Dao
abstract class CatalogIssueEntityDao : Persistable<CatalogIssueEntity> {

    /**
     * Example: issue A with PREVIEW_ISSUE rows pointing at P1 and P2 yields one row whose
     * previewIssuesId holds P1 and P2 comma-separated, in no set order. With no such rows, the
     * LEFT JOINs keep A and the column is NULL.
     */
    @Query(
        "SELECT " +
            "ci.*, " +
            "GROUP_CONCAT(ci2.id) AS previewIssuesId " +
            "FROM " +
            "Catalog_Issue ci " +
            "LEFT JOIN Catalog_IssueContent AS cic ON (cic.issueId = ci.id AND cic.type = 'PREVIEW_ISSUE') " +
            "LEFT JOIN Catalog_Issue AS ci2 ON (cic.previewIssueId = ci2.id) " +
            "WHERE ci.id = :id GROUP BY ci.id LIMIT 1"
    )
    /**
     * Blocking twin of findById that runs on the calling thread.
     */
    abstract fun findByIdNow(id: String): DatabaseCatalogIssue?

    @Query(
        "SELECT " +
            "ci.*, " +
            "GROUP_CONCAT(ci2.id) AS previewIssuesId " +
            "FROM " +
            "Catalog_Issue ci " +
            "LEFT JOIN Catalog_IssueContent AS cic ON (cic.issueId = ci.id AND cic.type = 'PREVIEW_ISSUE') " +
            "LEFT JOIN Catalog_Issue AS ci2 ON (cic.previewIssueId = ci2.id) " +
            "WHERE ci.id = :id GROUP BY ci.id LIMIT 1"
    )
    abstract suspend fun findById(id: String): DatabaseCatalogIssue?

    @Query(
        "SELECT " +
            "ci.*, " +
            "GROUP_CONCAT(ci2.id) AS previewIssuesId " +
            "FROM " +
            "Catalog_Issue ci " +
            "LEFT JOIN Catalog_IssueContent AS cic ON (cic.issueId = ci.id AND cic.type = 'PREVIEW_ISSUE') " +
            "LEFT JOIN Catalog_Issue AS ci2 ON (cic.previewIssueId = ci2.id) " +
            "WHERE ci.externalId = :externalId GROUP BY ci.id LIMIT 1"
    )
    /**
     * externalId is indexed but not unique. When several issues share it, LIMIT 1 returns one of
     * them, and with no ORDER BY which one is not fixed.
     */
    abstract suspend fun findByExternalId(externalId: String): DatabaseCatalogIssue?

    @Query(
        "SELECT " +
            "ci.*, " +
            "GROUP_CONCAT(ci2.id) AS previewIssuesId " +
            "FROM " +
            "Catalog_Issue ci " +
            "LEFT JOIN Catalog_IssueContent AS cic ON (cic.issueId = ci.id AND cic.type = 'PREVIEW_ISSUE') " +
            "LEFT JOIN Catalog_Issue AS ci2 ON (cic.previewIssueId = ci2.id) " +
            "WHERE ci.alias = :alias GROUP BY ci.id LIMIT 1"
    )
    abstract suspend fun findByAlias(alias: String): DatabaseCatalogIssue?

    @Query(
        "SELECT " +
            "ci.*, " +
            "GROUP_CONCAT(ci2.id) AS previewIssuesId " +
            "FROM " +
            "Catalog_Issue ci " +
            "LEFT JOIN Catalog_IssueContent AS cic ON (cic.issueId = ci.id AND cic.type = 'PREVIEW_ISSUE') " +
            "LEFT JOIN Catalog_Issue AS ci2 ON (cic.previewIssueId = ci2.id) " +
            "WHERE ci.id = :issueId GROUP BY ci.id"
    )
    /**
     * Room re-runs the query whenever Catalog_Issue or Catalog_IssueContent changes, emitting null
     * while the issue is absent.
     */
    abstract fun observeByIssueId(issueId: String): Flow<DatabaseCatalogIssue?>

    /**
     * Cascades into Catalog_IssueContent rows naming this issue as issueId or previewIssueId.
     * Deleting a preview issue therefore also drops other issues' links to it.
     */
    @Query("DELETE FROM Catalog_Issue WHERE id = :id")
    abstract suspend fun delete(id: String)

    @Query(
        "SELECT " +
            "ci.*, " +
            "GROUP_CONCAT(ci2.id) AS previewIssuesId " +
            "FROM " +
            "Catalog_Issue ci " +
            "LEFT JOIN Catalog_IssueContent AS cic ON (cic.issueId = ci.id AND cic.type = 'PREVIEW_ISSUE') " +
            "LEFT JOIN Catalog_Issue AS ci2 ON (cic.previewIssueId = ci2.id) " +
            "GROUP BY ci.id " +
            "ORDER BY publicationDate DESC"
    )
    abstract suspend fun findAll(): List<DatabaseCatalogIssue?>

    @Query(
        "SELECT " +
            "ci.*, " +
            "GROUP_CONCAT(ci2.id) AS previewIssuesId " +
            "FROM " +
            "Catalog_Issue ci " +
            "LEFT JOIN Catalog_IssueContent AS cic ON (cic.issueId = ci.id AND cic.type = 'PREVIEW_ISSUE') " +
            "LEFT JOIN Catalog_Issue AS ci2 ON (cic.previewIssueId = ci2.id) " +
            "WHERE ci.id IN (:ids)" +
            "GROUP BY ci.id"
    )
    /**
     * Room expands :ids into one bound variable per element. An empty list matches nothing, and
     * ids with no row are simply absent from the result.
     */
    abstract suspend fun findByIds(ids: List<String>): List<DatabaseCatalogIssue?>
}
