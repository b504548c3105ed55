/*
 * Produces a menu-load failure message that includes the caught exception's message text.
 */
package com.raltalor.purple.android.menu

internal class PurpleAppMenuManagerDynamicAppMenuEntriesClosure2x1(private val exception: Exception) : () -> Any { override fun invoke() = "Failed to load appMenu: ${exception.message}" }
