package com.raltalor.purple.android.content.manager.database

abstract class StorageDao {

    abstract suspend fun loadAll(): List<Storage>

    abstract suspend fun loadById(id: String): Storage?

    abstract fun insert(storage: Storage): Long

    abstract fun update(storage: Storage)

    /** Inserts the storage, or updates it if it is already stored. */
    open fun save(storage: Storage) {
        if (insert(storage) == -1L) {
            update(storage)
        }
    }
}
