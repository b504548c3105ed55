/*
 * Install stages of a content package, from added through indexing to complete.
 */
package com.raltalor.purple.android.content

enum class PackageInstallState {
    UNKNOWN,
    ADDED,
    INDEXING,
    INDEXING_FAILED,
    INCOMPLETE,
    COMPLETE
}
