/*
 * Keeps the user's roles in a StateFlow backed by a preference string, loaded at construction and
 * rewritten as a comma-joined list on every update.
 */
package com.raltalor.purple.android.entitlement

import mu.KLogging
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.preferences.PreferenceStore

class PurpleUserManager(private val persistentDataService: PreferenceStore) : UserManager {

    companion object : KLogging()

    /**
     * A stored "A,B" loads as [A, B]; with nothing stored, the default yields [ROLE_ANONYMOUS].
     */
    private val _roles: MutableStateFlow<List<String>> =
        MutableStateFlow(
            persistentDataService.getString(
                "PREF_USER_ROLES",
                "ROLE_ANONYMOUS"
            ).orEmpty().split(",")
        )
    override val roles: StateFlow<List<String>>
        get() = _roles.asStateFlow()

    /**
     * Update [roles]
     */
    override fun updateRoles(roles: List<String>) {
        /**
         * An empty list is replaced by ROLE_ANONYMOUS, so an update never stores an empty role
         * list.
         */
        if (roles.isEmpty()) {
            _roles.value = listOf("ROLE_ANONYMOUS")
        } else {
            _roles.value = roles
        }
        persistentDataService.putString("PREF_USER_ROLES", _roles.value.joinToString(","))

        logger.warn { "New user roles: ${_roles.value}" }
    }
}
