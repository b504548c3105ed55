package com.raltalor.purple.android.account

/**
 * Thrown by the account service on a login while a user is logged in.
 */
class AlreadyLoggedInException : Exception("Already logged in")
