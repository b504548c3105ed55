package com.raltalor.purple.android.menu

/**
 * Host that presents the app menu.
 */
interface AppMenuHost {
    val isEnabled: Boolean

    fun refresh()

    fun show()

    fun hide()

    fun clear()
}
