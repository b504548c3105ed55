/*
 * Drawable resource ids for the playback controls' play, pause and fullscreen icons, kept in
 * non-final static fields that can be reassigned.
 */
package com.raltalor.purple.storytellingengine.android;

import com.raltalor.purple.android.R;

public final class PlaybackDrawables {
    public static int play = R.drawable.ic_play;
    public static int pause = R.drawable.ic_pause;
    public static int fullscreenEnter = R.drawable.ic_fullscreen_enter;
    public static int fullscreenExit = R.drawable.ic_fullscreen_exit;

    private PlaybackDrawables() {
    }
}
