package com.raltalor.purple.android.content

internal enum class PackageInstallState {
    UNKNOWN,
    ADDED,
    INDEXING,
    INDEXING_FAILED,
    INCOMPLETE,
    COMPLETE
}
