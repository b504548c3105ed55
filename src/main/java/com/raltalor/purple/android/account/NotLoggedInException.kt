package com.raltalor.purple.android.account

/**
 * Thrown by the account service when an action needs a logged in user and no user is logged in.
 */
class NotLoggedInException : Exception("Not logged in")
