package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.Storage

/**
 * Finds the storages of the device that content can be stored on.
 */
interface StorageSource {
    fun getStorages(): List<Storage>
}
