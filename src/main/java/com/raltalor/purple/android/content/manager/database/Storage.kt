package com.raltalor.purple.android.content.manager.database

import java.io.File

/**
 * A place where content packages are stored (app-specific directory on internal storage or SD card), table `storages`.
 * [path] is the storage's content directory.
 */
data class Storage(
    val id: String,
    val path: String,
    val type: StorageType
) {
    val contentDir: File
        get() = File(path)
}
