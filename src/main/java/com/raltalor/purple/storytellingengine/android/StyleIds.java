/*
 * Holds style resource identifiers as public static int fields in a class that cannot be
 * instantiated.
 */
package com.raltalor.purple.storytellingengine.android;

public final class StyleIds {

    public static int themePrimary = 2132017640;

    public static int themeSecondary = 2132017643;

    public static int themeOverlay = 2132017762;

    public static int themeTransparent = 2132017763;

    public static int themeNoActionBar = 2132017805;

    private StyleIds() {
        // no-op
    }
}
