/*
 * Layout resource ids for the storytelling fragment, the audio player, the fullscreen video
 * screen, the playback controls and a stage's scroll container. The static fields are not final
 * and can be reassigned.
 */
package com.raltalor.purple.storytellingengine.android;

import com.raltalor.purple.android.R;

public final class StorytellingLayouts {
    public static int storytellingFragment = R.layout.storytelling_fragment;
    public static int audioPlayer = R.layout.storytelling_audio_player;
    public static int fullscreenVideoActivity = R.layout.storytelling_fullscreen_video;
    public static int playbackControlView = R.layout.storytelling_playback_control;
    public static int STAGE_SCROLL_CONTAINER = R.layout.storytelling_stage_scroll_container;

    private StorytellingLayouts() {
    }
}
