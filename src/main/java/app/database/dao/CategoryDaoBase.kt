/*
 * Room DAO with write access to categories only: insert skips a conflicting row and returns -1,
 * and update rewrites a row by primary key.
 */
package app.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update
import app.model.Category

/**
 * Legacy kiosk database (kiosk.db): categories.
 */
@Dao
abstract class CategoryDaoBase {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(category: Category): Long

    @Update
    abstract fun update(category: Category)
}
