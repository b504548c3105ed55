/*
 * View ids that the engine's layouts use for the progress bar, the content frame, the audio player
 * controls and the playback controls. They sit in non-final static fields, so other code reads
 * them in one place and may reassign them.
 */
package com.raltalor.purple.storytellingengine.android;

import com.raltalor.purple.android.R;

public final class StorytellingIds {
    public static int progressBar = R.id.storytelling_progress_bar;
    public static int contentContainer = R.id.storytelling_content_frame;
    public static int playButton = R.id.audio_play_button;
    public static int seekBar = R.id.audio_seek_bar;
    public static int currentTime = R.id.audio_current_time;
    public static int totalTime = R.id.audio_total_time;
    public static int exoPlayerView = R.id.exo_player_view;
    public static int play = R.id.playback_play;
    public static int position = R.id.playback_position;
    public static int progress = R.id.playback_progress;
    public static int duration = R.id.playback_duration;
    public static int fullscreen = R.id.playback_fullscreen;

    private StorytellingIds() {
    }
}
