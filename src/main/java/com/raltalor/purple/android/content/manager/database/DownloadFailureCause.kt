/*
 * Why a package download failed, stored with the package records.
 */
package com.raltalor.purple.android.content.manager.database

enum class DownloadFailureCause {
    NETWORK,
    INSUFFICIENT_SPACE,
    PAYMENT_REQUIRED,
    NOT_FOUND,
    UNKNOWN
}
