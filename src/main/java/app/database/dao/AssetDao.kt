/*
 * Room DAO over the assets table: lookups by issue_id or by preview_issue_id return every matching
 * PlainIssueContent, or an empty list; insert skips a conflicting row and returns -1 for it;
 * update rewrites a stored row found by primary key.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.model.PlainIssueContent

/**
 * Legacy kiosk database (kiosk.db): assets of issues and preview issues.
 */
@Dao
abstract class AssetDao {

    @Query("SELECT * FROM assets WHERE issue_id = :issueId")
    abstract fun findByIssueId(issueId: String): List<PlainIssueContent>

    @Query("SELECT * FROM assets WHERE preview_issue_id = :previewIssueId")
    abstract fun findByPreviewIssueId(previewIssueId: String): List<PlainIssueContent>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(issue: PlainIssueContent): Long

    @Update
    abstract fun update(issue: PlainIssueContent)
}
