package app.database.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Transaction
import androidx.room.Update

/**
 * Insert-or-update of an entity: [accept] inserts the entity and updates the existing row when it is already stored.
 */
interface Persistable<T> {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAndReturnId(entity: T): Long

    @Update
    fun update(entity: T)

    @Transaction
    fun accept(entity: T) {
        if (insertAndReturnId(entity) == -1L) {
            update(entity)
        }
    }
}
