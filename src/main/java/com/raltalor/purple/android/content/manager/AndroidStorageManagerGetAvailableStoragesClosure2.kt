package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.Storage

internal class AndroidStorageManagerGetAvailableStoragesClosure2(
    private val manager: AndroidStorageManager
) : (Storage) -> Boolean {

    // True if the manager already knows a storage with the same id.
    override fun invoke(storage: Storage): Boolean {
        // Matching is by id alone, so a storage with other changed fields still counts as known.
        return manager.storages.any { it.id == storage.id }
    }
}
