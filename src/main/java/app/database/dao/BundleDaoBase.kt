/*
 * Room DAO over the content_bundles table: lookups by issue_id or by preview_issue_id return every
 * matching ContentBundle2, or an empty list when none match; insert skips a conflicting row and
 * returns -1; update rewrites a stored row by primary key.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.model.ContentBundle2

/**
 * Legacy kiosk database (kiosk.db): content bundles of issues and preview issues.
 */
@Dao
abstract class BundleDaoBase {

    @Query("SELECT * FROM content_bundles WHERE issue_id = :issueId")
    abstract fun findByIssueId(issueId: String): List<ContentBundle2>

    @Query("SELECT * FROM content_bundles WHERE preview_issue_id = :previewIssueId")
    abstract fun findByPreviewIssueId(previewIssueId: String): List<ContentBundle2>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(bundle: ContentBundle2): Long

    @Update
    abstract fun update(bundle: ContentBundle2)
}
