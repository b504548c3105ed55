package com.raltalor.purple.android.ui.settings

import com.raltalor.purple.android.content.manager.database.Storage

/**
 * A [Storage] with the number of manageable issues on it, the size of their downloaded files
 * and the space left on it.
 */
data class StorageUsageInfo(
    val storage: Storage,
    val issueCount: Int,
    val contentSize: Long,
    val available: Boolean,
    val freeSpace: Long
)
