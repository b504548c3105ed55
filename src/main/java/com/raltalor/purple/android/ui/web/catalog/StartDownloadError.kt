package com.raltalor.purple.android.ui.web.catalog

/**
 * Specific errors when trying to start a download via the JavaScript interface.
 */
enum class StartDownloadError {
    /**
     * You have no network connection.
     */
    NETWORK,

    /**
     * The device lacks the necessary disk space.
     */
    INSUFFICIENT_SPACE,

    /**
     * You lack a required entitlement.
     */
    PAYMENT_REQUIRED,

    /**
     * An issue with the provided id was not found.
     */
    NOT_FOUND,

    /**
     * Used for all other errors.
     */
    UNKNOWN
}
