package com.raltalor.purple.storytellingengine.android.widget.media.video;

/**
 * What a video does when it starts playing: stays in its widget or enters fullscreen.
 */
public enum StartBehavior {
    STAY_MINIMIZED,
    ENTER_FULLSCREEN
}
