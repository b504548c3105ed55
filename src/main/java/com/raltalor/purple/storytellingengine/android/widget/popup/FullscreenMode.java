package com.raltalor.purple.storytellingengine.android.widget.popup;

/**
 * How a popup fills the screen: not at all, scaled to fit inside it, or scaled to its width (and scrolled).
 */
public enum FullscreenMode {
    OFF,
    FILL_INSIDE,
    FILL_TO_WIDTH;

    public static FullscreenMode parse(final String value) {
        if (value != null) {
            final String name = value.replace("_", "");
            for (FullscreenMode mode : values()) {
                if (mode.name().replace("_", "").equalsIgnoreCase(name)) {
                    return mode;
                }
            }
        }
        return OFF;
    }
}
