package com.raltalor.purple.storytellingengine.android.widget.media.video;

/**
 * The orientation of the fullscreen video: as the app has it, fixed, or following the device.
 */
public enum FullscreenOrientationMode {
    MATCH_APP,
    PORTRAIT,
    LANDSCAPE,
    DYNAMIC
}
