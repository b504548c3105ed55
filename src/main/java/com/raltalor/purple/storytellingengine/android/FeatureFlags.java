package com.raltalor.purple.storytellingengine.android;

/**
 * Switches of engine behaviours that work around platform quirks.
 */
public final class FeatureFlags {

    /**
     * Judge a web view's visibility with its offset on screen even when it is clipped away.
     */
    public static final boolean GLOBAL_OFFSET_FIX = true;

    /**
     * Move the clipped bounds to the view's offset before judging its visibility.
     */
    public static final boolean OFFSET_TO_ORIGIN = true;

    /**
     * Ignore horizontal scrolls of a few pixels, so that they don't take the touch from the pager.
     */
    public static boolean smallScrollFilter = true;

    private FeatureFlags() {
    }
}
