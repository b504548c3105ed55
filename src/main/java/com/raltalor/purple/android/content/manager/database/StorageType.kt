/*
 * Where a storage lives: internal storage or external (SD card).
 */
package com.raltalor.purple.android.content.manager.database

enum class StorageType {
    INTERNAL,
    EXTERNAL
}
