/*
 * Produces an app-menu loading error message carrying the exception's message text.
 */
package com.raltalor.purple.android.menu

internal class PurpleAppMenuManagerLoadMenuClosure1x1(private val exception: Exception) : () -> Any { override fun invoke() = "Error loading app menu: ${exception.message}" }
