package com.raltalor.purple.android

/**
 * Host of the action bar and the status bar that the screens configure (see
 * [com.raltalor.purple.android.ui.ActionBarConfig]).
 */
interface ActionBarHost {

    fun showActionBar()

    fun hideActionBar()

    fun setActionBarTitle(title: String?)

    fun setActionBarLogo(showLogo: Boolean, leftAligned: Boolean)

    fun setOverlayActionBar(toolbarOverlayEnabled: Boolean)

    fun showStatusBar()

    fun hideStatusBar()
}
