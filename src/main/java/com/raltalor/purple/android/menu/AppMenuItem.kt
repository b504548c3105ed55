package com.raltalor.purple.android.menu

/**
 * An item of the app menu's XML that is shown above or below the menu entries (see [AppMenu.header], [AppMenu.footer]).
 */
abstract class AppMenuItem
