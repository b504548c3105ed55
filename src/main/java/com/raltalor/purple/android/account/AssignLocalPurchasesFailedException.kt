package com.raltalor.purple.android.account

/**
 * Thrown by the account service when the server refuses to assign the local purchases.
 */
class AssignLocalPurchasesFailedException(
    val errorCause: AssignLocalPurchasesErrorCause,
    message: String?
) : Exception(message)
