/*
 * Room DAO for issues: findById returns the single matching row or null, insert skips a
 * conflicting row and returns -1, and update rewrites a stored row matched by primary key.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.model.Issue

/**
 * Legacy kiosk database (kiosk.db): issues.
 */
@Dao
abstract class IssueDao {

    @Query("SELECT * FROM issues where id = :id")
    abstract fun findById(id: String): Issue?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(issue: Issue): Long

    @Update
    abstract fun update(issue: Issue)
}
