package com.raltalor.purple.android.menu

/**
 * The app menu: its [entries] and the items shown above ([header]) and below ([footer]) them.
 */
data class AppMenu(
    val header: AppMenuItem? = null,
    val entries: List<AppMenuEntry> = emptyList(),
    val footer: AppMenuItem? = null
)
