package com.raltalor.purple.android.ui

/**
 * How a screen wants the action bar, the status bar and the app menu, applied by the [ActionBarDelegate].
 */
data class ActionBarConfig(
    val showActionBar: Boolean = true,
    val showActionBarBackButton: Boolean = false,
    val showActionBarLogo: Boolean = false,
    val centeredActionBarLogo: Boolean = false,
    val actionBarTitle: String? = null,
    val overlayActionBar: Boolean = false,
    val showStatusBar: Boolean = true,
    val lockAppMenu: Boolean = false,
    val isSettingsScreen: Boolean = false
)
