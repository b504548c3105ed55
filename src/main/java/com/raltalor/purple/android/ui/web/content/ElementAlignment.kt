/*
 * Nine values pair a vertical position (top, center, bottom) with a horizontal one.
 */
package com.raltalor.purple.android.ui.web.content

/**
 * The different supported element alignments.
 */
enum class ElementAlignment {
    TOP_LEFT,
    TOP_CENTER,
    TOP_RIGHT,
    CENTER_LEFT,
    CENTER_CENTER,
    CENTER_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_CENTER,
    BOTTOM_RIGHT,
}
