package com.raltalor.purple.storytellingengine.android.widget;

/**
 * How a widget is laid out in its parent: at its own position and size, or filling the parent.
 */
public enum LayoutMode {
    ABSOLUTE,
    MATCH_PARENT;

    public static LayoutMode parse(String value) {
        if (value != null && value.replace("_", "").equalsIgnoreCase("matchParent")) {
            return MATCH_PARENT;
        }
        return ABSOLUTE;
    }
}
