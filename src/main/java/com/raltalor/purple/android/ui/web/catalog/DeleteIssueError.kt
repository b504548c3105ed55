package com.raltalor.purple.android.ui.web.catalog

/**
 * Specific errors when trying to delete an issue via the JavaScript interface.
 */
enum class DeleteIssueError {
    /**
     * An issue with the provided id was not found.
     */
    NOT_FOUND,

    /**
     * Used for all other errors.
     */
    UNKNOWN
}
