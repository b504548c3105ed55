package com.raltalor.purple.storytellingengine.android.widget.stage;

/**
 * Where an element that the stage jumps to is placed in the visible area.
 */
public enum JumpToElementAlignment {
    TOP_LEFT,
    TOP_CENTER,
    TOP_RIGHT,
    CENTER_LEFT,
    CENTER_CENTER,
    CENTER_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_CENTER,
    BOTTOM_RIGHT
}
