/*
 * Reads issue content rows either by the issue that owns them or by the preview issue they point
 * to, and deletes given rows in one call.
 */
package app.catalog.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import app.database.dao.Persistable

@Dao
abstract class CatalogIssueContentDao : Persistable<CatalogIssueContentEntity> {
    @Query("SELECT * from Catalog_IssueContent WHERE previewIssueId = :previewIssueId")
    abstract fun findByPreviewIssueId(previewIssueId: String): List<CatalogIssueContentEntity>
    @Query("SELECT * from Catalog_IssueContent WHERE issueId = :issueId")
    abstract fun findByIssueId(issueId: String): List<CatalogIssueContentEntity>
    /**
     * Rows are matched by primary key, and the returned count covers only rows actually removed.
     */
    @Delete
    abstract fun deleteIssueContents(entities: List<@JvmWildcard CatalogIssueContentEntity>): Int
}
