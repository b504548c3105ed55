/*
 * Always returns the same fixed text announcing the locale change and menu reload.
 */
package com.raltalor.purple.android.menu

internal object PurpleAppMenuManagerRegisterLocaleChangeListenerOnReceiveClosure1x1 : () -> Any { override fun invoke() = "Locale changed, reloading app menu" }
