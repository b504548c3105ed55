/*
 * Orientation values parsed by name from uppercased resource strings.
 */
package com.raltalor.purple.android.config

enum class ScreenOrientation {
    PORTRAIT,
    LANDSCAPE,
    DYNAMIC,
}
