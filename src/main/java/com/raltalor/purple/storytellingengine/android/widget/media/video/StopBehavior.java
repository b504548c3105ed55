package com.raltalor.purple.storytellingengine.android.widget.media.video;

/**
 * What a fullscreen video does when it has played to its end: leaves fullscreen or stays.
 */
public enum StopBehavior {
    LEAVE_FULLSCREEN,
    STAY_FULLSCREEN
}
