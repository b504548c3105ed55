package com.raltalor.purple.android.account

import app.di2.ConnectionStateInfo

/**
 * Represents the login status of the user.
 */
sealed class UserState {

    /**
     * The user has logged in, [userData] holds information about the user.
     */
    data class LoggedIn(val userData: ConnectionStateInfo) : UserState()

    /**
     * The user is not logged in.
     */
    object LoggedOut : UserState()
}
