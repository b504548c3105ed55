/*
 * Style resource id of the playback controls, in a static field that can be reassigned.
 */
package com.raltalor.purple.storytellingengine.android;

import com.raltalor.purple.android.R;

public final class StorytellingThemes {
    public static int playbackControls = R.style.PlaybackControls;

    private StorytellingThemes() {
    }
}
