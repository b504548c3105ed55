/*
 * Room DAO with write access to thumbnails only: insert skips a conflicting row and returns -1,
 * and update rewrites a row by primary key.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update
import app.model.Thumbnail

/**
 * Legacy kiosk database (kiosk.db): thumbnails.
 */
@Dao
abstract class ThumbnailDao {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(thumbnail: Thumbnail): Long

    @Update
    abstract fun update(thumbnail: Thumbnail)
}
