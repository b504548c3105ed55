/*
 * Room DAO for publications: getById returns the matching row or null, insert skips a conflicting
 * row and returns -1 instead of a row id, and update rewrites a stored row by primary key.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import app.model.Publication

/**
 * Legacy kiosk database (kiosk.db): publications.
 */
@Dao
abstract class PublicationDao {

    @Query("SELECT * FROM publications WHERE id = :id")
    abstract fun getById(id: String): Publication?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(publication: Publication): Long

    @Update
    abstract fun update(publication: Publication)
}
