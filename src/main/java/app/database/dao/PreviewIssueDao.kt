/*
 * Room DAO for preview issues: findById returns the matching row or null, insert returns -1 when a
 * conflicting row is already stored and leaves that row unchanged, and update rewrites a row
 * matched by primary key.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.model.PreviewIssue

/**
 * Legacy kiosk database (kiosk.db): preview issues.
 */
@Dao
abstract class PreviewIssueDao {

    @Query("SELECT * FROM preview_issues where id = :id")
    abstract fun findById(id: String): PreviewIssue?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(previewIssue: PreviewIssue): Long

    @Update
    abstract fun update(previewIssue: PreviewIssue)
}
