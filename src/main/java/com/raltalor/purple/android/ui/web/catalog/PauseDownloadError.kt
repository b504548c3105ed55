package com.raltalor.purple.android.ui.web.catalog

/**
 * Specific errors when trying to pause a download via the JavaScript interface.
 */
enum class PauseDownloadError {
    /**
     * An issue with the provided id was not found.
     */
    NOT_FOUND,

    /**
     * Used for all other errors.
     */
    UNKNOWN
}
