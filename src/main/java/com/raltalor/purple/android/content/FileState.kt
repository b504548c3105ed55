/*
 * A file's presence: missing, being downloaded, incomplete or complete.
 */
package com.raltalor.purple.android.content

enum class FileState {
    MISSING,
    DOWNLOADING,
    INCOMPLETE,
    COMPLETE
}
