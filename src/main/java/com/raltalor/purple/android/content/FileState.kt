package com.raltalor.purple.android.content

internal enum class FileState {
    MISSING,
    DOWNLOADING,
    INCOMPLETE,
    COMPLETE
}
