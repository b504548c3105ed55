package com.raltalor.purple.android.entitlement

import kotlinx.coroutines.flow.StateFlow

/** Holds the roles of the current user. */
interface UserManager {

    /** Roles of the current user. */
    val roles: StateFlow<List<String>>

    /** Replaces [roles]. */
    fun updateRoles(roles: List<String>)
}
