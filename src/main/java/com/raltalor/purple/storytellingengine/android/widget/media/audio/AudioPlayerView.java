/*
 * Audio implementation of MediaPlayerView built on android.media.MediaPlayer, with optional
 * inflated controls: a play/pause button, a seek bar scaled to 0..1000 and current and total time
 * labels. prepareMedia creates a player and prepares it asynchronously; a start requested before
 * onPrepared is remembered in playPending and carried out there. While playing, a progress message
 * on progressHandler refreshes the controls and requeues itself at each whole second until
 * playback pauses or the user drags the seek bar. Both this handler and the base class's start
 * handler call the same handleMessage, which passes every message on to the base.
 */
package com.raltalor.purple.storytellingengine.android.widget.media.audio;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.raltalor.purple.storytellingengine.android.StorytellingIds;
import com.raltalor.purple.storytellingengine.android.StorytellingLayouts;
import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.widget.MediaControllerBinding;
import com.raltalor.purple.storytellingengine.android.widget.media.MediaPlayerView;

import java.util.Formatter;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AudioPlayerView extends MediaPlayerView implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, SeekBar.OnSeekBarChangeListener, View.OnClickListener, MediaControllerBinding<AudioWidget, AudioWidgetController> {

    private static final Logger logger = LoggerFactory.getLogger(AudioPlayerView.class);

    /**
     * Differs from the base class's start code because both handlers deliver to the same
     * handleMessage.
     */
    private static final int MSG_START_PROGRESS = 20;

    private final AudioWidgetController audioController;

    private final Handler progressHandler;

    private MediaPlayer mediaPlayer;

    private Drawable foregroundDrawable;

    /**
     * True from onPrepared until releasePlayer; guards calls that need a prepared player.
     */
    private boolean prepared;

    /**
     * A start requested before preparation finished; onPrepared acts on it, and pause and stop
     * clear it.
     */
    private boolean playPending;

    private ImageButton playButton;

    private SeekBar seekBar;

    private TextView totalTimeView;

    private TextView currentTimeView;

    private StringBuilder formatBuilder;

    private Formatter formatter;

    private boolean seeking;

    public AudioPlayerView(final Context context, final AudioWidgetController audioController) {

        super(context, audioController);
        this.audioController = audioController;
        this.progressHandler = new Handler(this);
    }

    private void inflateLayout() {

        final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attached directly to this view, so removeControls can drop the controls with
        // removeAllViews.
        inflater.inflate(StorytellingLayouts.audioPlayer, this, true);

        playButton = findViewById(StorytellingIds.playButton);
        if (playButton != null) {
            playButton.requestFocus();
            playButton.setOnClickListener(this);
        }

        seekBar = findViewById(StorytellingIds.seekBar);
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(this);
            seekBar.setMax(1000);
        }

        totalTimeView = findViewById(StorytellingIds.totalTime);
        currentTimeView = findViewById(StorytellingIds.currentTime);
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
    }

    private int getProgress() {

        // Returns 0 and leaves the controls alone before preparation, without a player, or while
        // dragging.
        if (mediaPlayer == null || seeking || !prepared) {
            return 0;
        }
        final int position = mediaPlayer.getCurrentPosition();
        final int duration = mediaPlayer.getDuration();
        // Example: position 90000 and duration 180000 give 500. The int product would exceed
        // Integer.MAX_VALUE from about 2147484 ms, near 36 minutes.
        if (seekBar != null && duration > 0) {
            // use long to avoid overflow
            seekBar.setProgress((int) (position * 1000L / duration));
        }
        if (totalTimeView != null) {
            totalTimeView.setText(formatTime(duration));
        }
        if (currentTimeView != null) {
            currentTimeView.setText(formatTime(position));
        }
        return position;
    }

    private void showCompletedState() {

        if (!prepared) {
            return;
        }
        currentTimeView.setText(formatTime(mediaPlayer.getDuration()));
        playButton.setImageResource(android.R.drawable.ic_media_play);
    }

    /**
     * Example: 3725000 ms gives 3725 s, so 1 h, 2 min, 5 s and "1:02:05"; 65000 ms gives "01:05"
     * since hours are shown only when non-zero.
     */
    private String formatTime(final int timeMs) {

        final int totalSeconds = timeMs / 1000;
        final int seconds = totalSeconds % 60;
        final int minutes = (totalSeconds / 60) % 60;
        final int hours = totalSeconds / 3600;
        // The Formatter appends to formatBuilder, so it is emptied first or earlier results would
        // pile up.
        formatBuilder.setLength(0);
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    @Override
    public AudioWidgetController getController() {
        return audioController;
    }

    @Override
    public AudioWidget getModel() {
        return audioController.getWidget();
    }

    private void updatePlayButton() {

        if (playButton == null) {
            return;
        }

        if (isPlaying()) {
            playButton.setImageResource(android.R.drawable.ic_media_pause);
        } else {
            playButton.setImageResource(android.R.drawable.ic_media_play);
        }
    }

    @Override
    protected void releasePlayer() {

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        this.prepared = false;
    }

    @Override
    protected void prepareMedia(boolean isInteractive) {

        // A new player is created on each call, with its listeners set to this view and looping
        // taken from loop before preparing.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(AudioPlayerView.this);
        mediaPlayer.setOnCompletionListener(AudioPlayerView.this);
        mediaPlayer.setOnErrorListener(AudioPlayerView.this);
        mediaPlayer.setLooping(loop);
        try {
            mediaPlayer.setDataSource(mediaFilePath);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            logger.error("Could not open file {} for playback.", mediaFilePath, e);
            final StorytellingLog.LogMessage logMessage = StorytellingLog.LogMessage.builder(audioController.getWidget().getName()).level(StorytellingLog.LogMessage.LogLevel.WARN).message("Could not open file %s for playback: %s", mediaFilePath, e).build();
            audioController.getEngine().getLog().log(logMessage);
        }
    }

    @Override
    protected void pausePlayback() {

        // Cleared first so a pause before preparation also cancels a start waiting on onPrepared.
        playPending = false;
        if (!prepared) {
            return;
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void removeControls() {

        removeAllViews();
    }

    @Override
    protected void resumePlayback() {

        // After completion only a direct startPlayback call, such as from the play button or an
        // action, plays again.
        if (completed) {
            logger.debug("Cannot resume audio {}, already completed", getModel());
            return;
        }
        startPlayback();
    }

    @Override
    public void seekTo(final long positionMs) {
        if (prepared && mediaPlayer != null) {
            // MediaPlayer takes an int, so values above Integer.MAX_VALUE are clamped; ignored
            // before preparation.
            mediaPlayer.seekTo(positionMs > Integer.MAX_VALUE ? Integer.MAX_VALUE : (int) positionMs);
        }
    }

    @Override
    protected void startPlayback() {

        // Cleared on every start attempt, even one that only becomes pending.
        completed = false;
        if (prepared && mediaPlayer != null) {
            mediaPlayer.start();
            updatePlayButton();
            progressHandler.sendEmptyMessage(MSG_START_PROGRESS);
        } else {
            playPending = true;
        }
    }

    @Override
    protected void stopPlayback() {

        playPending = false;
        if (prepared && mediaPlayer != null) {
            try {
                progressHandler.removeMessages(MSG_START_PROGRESS);
            } catch (IllegalArgumentException e) {
                logger.warn("Handler for audio progress already removed.");
            }
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            // Rewinds after pausing so the next start plays from the beginning.
            mediaPlayer.seekTo(0);
        }
    }

    public boolean isPlaying() {

        return prepared && mediaPlayer.isPlaying();
    }

    @Override
    protected long getCurrentProgress() {

        if (!prepared) {
            return 0;
        }
        return mediaPlayer.getCurrentPosition();
    }

    @Override
    public long getDuration() {

        if (!prepared || mediaPlayer == null) {
            return 0;
        }
        return mediaPlayer.getDuration();
    }

    @Override
    public Drawable getForegroundDrawable() {

        return foregroundDrawable;
    }

    @Override
    public void setForegroundDrawable(Drawable drawable) {

        this.foregroundDrawable = drawable;
    }

    @Override
    public boolean handleMessage(final Message msg) {

        if (msg.what == MSG_START_PROGRESS) {
            // Calls on a player in a state that does not allow them throw IllegalStateException;
            // it is caught and logged, ending this round of updates.
            try {
                final int position = getProgress();
                if (!seeking && isPlaying()) {
                    // Delay to the next whole second: at position 2300 the next update comes 700
                    // ms later, at 3000. The loop stops when paused or seeking and is restarted by
                    // startPlayback or onStopTrackingTouch.
                    progressHandler.sendEmptyMessageDelayed(MSG_START_PROGRESS, 1000 - (position % 1000));
                }
            } catch (IllegalStateException e) {
                logger.warn("Error while calculating progress. This is not necessary harmful as the media player might have gone away in the meantime, so you may safely ignore this warning.", e);
            }
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onClick(final View v) {

        if (v.getId() == StorytellingIds.playButton) {
            // Toggles playback; only the play button is handled.
            if (isPlaying()) {
                pausePlayback();
            } else {
                startPlayback();
            }
            updatePlayButton();
        }
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {

        logger.debug("onCompletion[mp={}", mp);
        // With completed set, a later resume() either rewinds and waits out the start delay or
        // does nothing.
        completed = true;
        if (showControls) {
            showCompletedState();
        }
    }

    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {

        logger.error("Error while initialising or playing media file: [what={}, extra={}]", what, extra);
        // Example: MEDIA_ERROR_UNKNOWN with MEDIA_ERROR_IO is logged as "Unknown error, I/O
        // Error"; reportLoadError also marks the load as failed.
        reportLoadError(String.format("%s, %s", describeMediaErrorWhat(what), describeMediaErrorExtra(extra)));
        releasePlayer();
        // Returning true tells MediaPlayer the error is handled, so it does not go on to call
        // onCompletion.
        return true;
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {

        logger.debug("onPrepared[mp={}", mp);
        prepared = true;
        // Playback starts here only if a start was requested before preparation ended.
        if (playPending) {
            startPlayback();
        }
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {

        // Only user drags seek; setProgress from getProgress also calls this with fromUser false,
        // which is ignored.
        if (!fromUser || !prepared) {
            return;
        }
        // Example: duration 180000 and progress 250 give 45000 ms; the long product avoids int
        // overflow.
        final long newPosition = (long) mediaPlayer.getDuration() * progress / 1000L;
        final int intPosition = (int) newPosition;
        mediaPlayer.seekTo(intPosition);
        if (currentTimeView != null) {
            currentTimeView.setText(formatTime(intPosition));
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {

        seeking = true;
        // Stops the update loop so it does not move the thumb under the finger.
        progressHandler.removeMessages(MSG_START_PROGRESS);
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {

        seeking = false;
        // Refreshes the controls at once, then restarts the loop, which requeues only while
        // playing.
        getProgress();
        updatePlayButton();
        progressHandler.sendEmptyMessage(MSG_START_PROGRESS);
    }

    @Override
    protected void addControls() {

        inflateLayout();
    }
}
