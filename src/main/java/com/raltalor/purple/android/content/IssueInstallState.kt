/*
 * Install stages of an issue, from not installed through indexing to complete.
 */
package com.raltalor.purple.android.content

enum class IssueInstallState {

    NOT_INSTALLED,
    INDEXING_QUEUED,
    INDEXING,
    INDEXING_FAILED,
    INCOMPLETE,
    PARTIALLY_INSTALLED,
    COMPLETELY_INSTALLED,
    TEMPORARILY_UNAVAILABLE

}
