package com.raltalor.purple.android.ui.menu

import com.raltalor.purple.android.menu.AppMenuEntry

/**
 * A row of the [MenuAdapter]: an [entry] of the app menu, [isChecked] when it is the active one.
 */
data class MenuAdapterItem(
    val entry: AppMenuEntry,
    val isChecked: Boolean = false
) {
    val id: String?
        get() = entry.url
}
