package com.raltalor.purple.android.ui

/**
 * The animation with which a screen leaves when the user goes back ([NONE]: the system's own).
 */
enum class TransitionType {
    NONE,
    FADE,
    SLIDE_IN_LEFT,
    SLIDE_IN_TOP,
    SLIDE_IN_RIGHT,
    SLIDE_IN_BOTTOM
}
