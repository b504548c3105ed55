/*
 * Reasons an issue download can fail, with UNKNOWN for anything else.
 */
package com.raltalor.purple.android.content

enum class IssueDownloadFailedCause {

    NETWORK,
    INSUFFICIENT_SPACE,
    PAYMENT_REQUIRED,
    NOT_FOUND,
    UNKNOWN

}
