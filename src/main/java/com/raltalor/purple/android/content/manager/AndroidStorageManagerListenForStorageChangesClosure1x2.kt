/*
 * Builds a removal message from the captured storage's string form, producing the text only when
 * invoked.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.Storage

internal class AndroidStorageManagerListenForStorageChangesClosure1x2(private val storage: Storage) : () -> String {

    override fun invoke(): String {
        return "Removed $storage"
    }
}
