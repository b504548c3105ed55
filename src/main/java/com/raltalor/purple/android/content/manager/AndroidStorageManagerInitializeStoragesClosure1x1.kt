/*
 * Builds a message naming a storage whose path could not be initialized. The storage's string form
 * is inserted only when the message is invoked.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.Storage

internal class AndroidStorageManagerInitializeStoragesClosure1x1(private val storage: Storage) : () -> String {

    override fun invoke(): String {
        return "Could not initialize storage path: $storage"
    }
}
