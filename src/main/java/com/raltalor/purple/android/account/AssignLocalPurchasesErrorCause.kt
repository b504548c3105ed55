/*
 * Failure reasons carried by the exception when purchase assignment fails.
 */
package com.raltalor.purple.android.account

enum class AssignLocalPurchasesErrorCause {
    INVALID_ACCOUNT_TOKEN, UNSUPPORTED_ACCOUNT_TOKEN, UNKNOWN
}
