/*
 * Checks that PurpleUserManager's roles start as ROLE_ANONYMOUS, follow updateRoles, and survive
 * re-creation, because a second manager built on the same "roles" preferences file reads the
 * stored list back. An empty update turns into the anonymous role, both in memory and in storage.
 */
package com.raltalor.purple.android.entitlement

import android.content.Context
import app.preferences.SharedPreferenceStore
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The roles of the user, kept across restarts, falling back to the anonymous role. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class UserRolesTest {

    private val context = RuntimeEnvironment.getApplication()

    /**
     * Each call builds a fresh store on the same preferences file, so a manager made from it sees
     * what an earlier one wrote, as after a restart.
     */
    private fun store() = SharedPreferenceStore(
        context.resources,
        context.getSharedPreferences("roles", Context.MODE_PRIVATE)
    )

    @Test
    fun rolesAreKeptAcrossRestarts() {
        val userManager = PurpleUserManager(store())
        assertEquals(listOf("ROLE_ANONYMOUS"), userManager.roles.value)

        userManager.updateRoles(listOf("ROLE_SUBSCRIBER", "ROLE_PREMIUM"))

        assertEquals(listOf("ROLE_SUBSCRIBER", "ROLE_PREMIUM"), userManager.roles.value)
        assertEquals(listOf("ROLE_SUBSCRIBER", "ROLE_PREMIUM"), PurpleUserManager(store()).roles.value)
    }

    @Test
    fun clearedRolesFallBackToAnonymous() {
        val userManager = PurpleUserManager(store())
        userManager.updateRoles(listOf("ROLE_SUBSCRIBER"))

        userManager.updateRoles(emptyList())

        assertEquals(listOf("ROLE_ANONYMOUS"), userManager.roles.value)
        assertEquals(listOf("ROLE_ANONYMOUS"), PurpleUserManager(store()).roles.value)
    }
}
