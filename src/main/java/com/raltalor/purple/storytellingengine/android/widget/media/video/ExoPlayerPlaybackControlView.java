/*
 * Draws and drives an overlay of playback controls (play/pause button, fullscreen button, seek
 * bar, position and duration labels) for an attached ExoPlayer. Player callbacks, seek-bar drags
 * and clicks all go through one inner listener, which calls the update methods; those return early
 * while the view is not visible, so every show path makes the view visible before it refreshes.
 * Two posted runnables share the view's message queue: one refreshes progress about once a second
 * while play is requested, and one hides the controls after showDurationMs. The field hideAnimator
 * holds whichever fade, in or out, is in flight, and each new fade or show cancels it first, so a
 * stale animation cannot hide controls that were just shown. While the user drags the seek bar,
 * the scrubbing flag stops periodic updates from moving the thumb or the position label.
 */
package com.raltalor.purple.storytellingengine.android.widget.media.video;

import app.storytelling.util.TestEnvironment;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.ExoPlayer;

import com.raltalor.purple.storytellingengine.android.PlaybackDrawables;
import com.raltalor.purple.storytellingengine.android.StorytellingIds;
import com.raltalor.purple.storytellingengine.android.StorytellingLayouts;
import com.raltalor.purple.storytellingengine.android.StyleIds;
import com.raltalor.purple.storytellingengine.android.widget.animation.CancelAwareAnimatorListener;

import java.util.Formatter;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ExoPlayerPlaybackControlView extends FrameLayout {

    static final Logger LOG = LoggerFactory.getLogger(ExoPlayerPlaybackControlView.class);

    private static final int DEFAULT_SHOW_TIMEOUT_MS = 3000;

    /**
     * Reused Window that updateTimelineEnabled fills in to read whether the current item can be
     * seeked.
     */
    private final Timeline.Window period;
    private final StringBuilder formatBuilder;
    /**
     * Writes into formatBuilder; formatTime clears the builder before each call, otherwise every
     * result would be appended to the text left from the last call.
     */
    private final Formatter formatter;
    private final ControlListener componentListener;

    private final TextView durationView;
    final TextView positionView;

    private final SeekBar progressBar;
    final ImageButton playButton;
    final ImageButton fullscreenButton;

    private boolean attachedToWindow;
    /**
     * How long the controls stay up before hideAction runs; zero or less keeps them up until they
     * are hidden explicitly.
     */
    int showDurationMs;
    ExoPlayer player;
    final Runnable updateProgressAction = this::updateProgress;
    final Runnable hideAction = this::hideAnimated;
    FullscreenListener fullscreenListener;
    /**
     * Holds either the fade-in or the fade-out animation, whichever started last, so that one
     * cancel stops it.
     */
    private ViewPropertyAnimator hideAnimator;

    /**
     * True while the user's finger is on the seek bar; updateProgress then leaves the thumb and
     * the position label alone.
     */
    boolean scrubbing;
    private boolean fullscreen;

    public ExoPlayerPlaybackControlView(Context context) {
        this(context, null);
    }

    public ExoPlayerPlaybackControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExoPlayerPlaybackControlView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        showDurationMs = DEFAULT_SHOW_TIMEOUT_MS;

        period = new Timeline.Window();
        formatBuilder = new StringBuilder();
        formatter = new Formatter(formatBuilder, Locale.getDefault());
        componentListener = new ControlListener();

        LayoutInflater.from(context).inflate(StorytellingLayouts.playbackControlView, this);
        durationView = findViewById(StorytellingIds.duration);
        positionView = findViewById(StorytellingIds.position);

        progressBar = findViewById(StorytellingIds.progress);
        progressBar.setOnSeekBarChangeListener(componentListener);
        // The seek bar works in thousandths of the duration; positionToProgress and
        // progressToPosition convert to and from this 0–1000 scale.
        progressBar.setMax(1000);

        playButton = findViewById(StorytellingIds.play);
        playButton.setOnClickListener(componentListener);

        fullscreenButton = findViewById(StorytellingIds.fullscreen);
        fullscreenButton.setOnClickListener(componentListener);

        // Runs during construction, before any player is attached, so the buttons and labels start
        // in their no-player state.
        updateAll();
    }

    private void cancelHideAnimator() {
        if (hideAnimator != null) {
            hideAnimator.cancel();
            hideAnimator = null;
        }
    }

    @SuppressWarnings("ConstantConditions")
    private int positionToProgress(long position) {
        long duration = player == null ? C.TIME_UNSET : player.getDuration();
        return duration == C.TIME_UNSET || duration == 0 ? 0 : (int) ((position * 1000) / duration);
    }

    private void updateAll() {
        updatePlayPauseButton();
        updateFullscreenButton();
        updateTimelineEnabled();
        updateProgress();
    }

    private void updateFullscreenButton() {
        if (!isVisibleOnScreen()) {
            return;
        }
        fullscreenButton.setImageResource(fullscreen ? PlaybackDrawables.fullscreenExit : PlaybackDrawables.fullscreenEnter);
    }

    public void hide() {
        LOG.debug("hide");

        // A running fade would otherwise finish later and act on a view that is already gone.
        cancelHideAnimator();
        setVisibility(View.GONE);
        removeCallbacks(updateProgressAction);
        removeCallbacks(hideAction);
    }

    public void hideAnimated() {
        LOG.debug("hideAnimated");

        cancelHideAnimator();
        // Fades alpha to 0; only an uncancelled end hides the view, so a show that cancels this
        // fade keeps the controls visible.
        hideAnimator = animate()
                .alpha(0)
                .setListener(new CancelAwareAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        LOG.debug("hideAnimated -> onAnimationEnd");
                        if (!isCancelled()) {
                            LOG.debug("hideAnimated -> onAnimationEnd -> !isCancelled");
                            // Restores full opacity once hidden, so a later setVisibility(VISIBLE)
                            // from a show path is not left transparent.
                            setAlpha(1f);
                            setVisibility(View.GONE);
                            removeCallbacks(updateProgressAction);
                            removeCallbacks(hideAction);
                        }
                    }
                });
        hideAnimator.start();
    }

    /**
     * Drops any pending hide before posting a new one, so only the latest show duration counts.
     */
    void scheduleHide() {
        removeCallbacks(hideAction);
        if (showDurationMs > 0) {
            postDelayed(hideAction, showDurationMs);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Events other than key-down, and all events while no player is attached, go to the
        // default dispatch.
        if (player == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                player.setPlayWhenReady(true);
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                player.setPlayWhenReady(false);
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                player.setPlayWhenReady(!player.getPlayWhenReady());
                break;
            // Other keys on key-down are reported as unhandled and are not passed to the child
            // views.
            default:
                return false;
        }
        // Any handled media key also brings the controls up and restarts the hide timer.
        show();
        return true;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public boolean isVisibleOnScreen() {
        return getVisibility() == VISIBLE;
    }

    @SuppressWarnings("ConstantConditions")
    long progressToPosition(int progress) {
        long duration = player == null ? C.TIME_UNSET : player.getDuration();
        return duration == C.TIME_UNSET ? 0 : ((duration * progress) / 1000);
    }

    public FullscreenListener getFullscreenListener() {
        return fullscreenListener;
    }

    public void show() {
        LOG.debug("show");
        showWithDuration(showDurationMs);
    }

    /**
     * Cancels a running fade, makes the view opaque and visible, and only then calls updateAll,
     * because every update method returns early while the view is not visible.
     */
    public void showWithDuration(int durationMs) {
        cancelHideAnimator();

        LOG.debug("show[durationMs={}]", durationMs);

        setAlpha(1f);
        setVisibility(View.VISIBLE);

        updateAll();
        // Stored so that later calls to scheduleHide, such as after a click or a seek, reuse this
        // duration.
        showDurationMs = durationMs;
        scheduleHide();
    }

    /**
     * Starts fully transparent, then fades in; the hide timer is armed only when the fade ends
     * uncancelled, so a hide during the fade leaves no stray hide timer.
     */
    public void showAnimated(int durationMs) {
        LOG.debug("showAnimated[durationMs={}]", durationMs);

        setAlpha(0f);
        setVisibility(View.VISIBLE);

        updateAll();
        cancelHideAnimator();
        hideAnimator = animate()
                .alpha(1)
                .setListener(new CancelAwareAnimatorListener() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        LOG.debug("showAnimated -> onAnimationEnd");
                        if (!isCancelled()) {
                            LOG.debug("showAnimated -> onAnimationEnd -> !isCancelled");

                            showDurationMs = durationMs;
                            scheduleHide();
                        }
                    }
                });
        hideAnimator.start();
    }

    @SuppressLint("DefaultLocale")
    String formatTime(long timeMs) {
        if (timeMs == C.TIME_UNSET) {
            timeMs = 0;
        }
        long totalSeconds = (timeMs + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        formatBuilder.setLength(0);
        return hours > 0
                ? formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString()
                : formatter.format("%d:%02d", minutes, seconds).toString();
    }

    @SuppressWarnings({"ConstantConditions", "BooleanMethodIsAlwaysInverted"})
    void updateTimelineEnabled() {
        // Skipped while hidden or detached; onAttachedToWindow and each show call updateAll again
        // to catch up.
        if (!isVisibleOnScreen() || !attachedToWindow) {
            return;
        }

        Timeline timeline = player != null ? player.getCurrentTimeline() : null;
        // The bar is enabled only when there is a non-empty timeline and its current window
        // reports that it can be seeked.
        boolean enabled = timeline != null && !timeline.isEmpty();
        if (enabled) {
            timeline.getWindow(player.getCurrentMediaItemIndex(), period);
            enabled = period.isSeekable;
        }
        progressBar.setEnabled(enabled);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Set before updateAll so that updateTimelineEnabled, which needs the view to be attached,
        // runs this time.
        attachedToWindow = true;
        updateAll();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attachedToWindow = false;
        // Drops posted runnables so that none runs on a detached view.
        removeCallbacks(updateProgressAction);
        removeCallbacks(hideAction);
    }

    void updatePlayPauseButton() {
        if (!isVisibleOnScreen()) {
            return;
        }

        // Shows the pause icon whenever play is requested, even while buffering, since it reads
        // playWhenReady rather than the real playback state.
        boolean playing = player != null && player.getPlayWhenReady();
        playButton.setImageResource(playing ? PlaybackDrawables.pause : PlaybackDrawables.play);

        // The content description is not set when running in a test environment
        if (!TestEnvironment.isRobolectric()) {
            playButton.setContentDescription(getResources().getString(playing ? StyleIds.themePrimary : StyleIds.themeSecondary));
        }
    }

    void updateProgress() {
        if (!isVisibleOnScreen()) {
            return;
        }

        long duration = player == null ? 0 : player.getDuration();
        long position = player == null ? 0 : player.getCurrentPosition();
        durationView.setText(formatTime(duration));
        // While scrubbing, the label and thumb follow the user's drag, set in onProgressChanged,
        // rather than the player.
        if (!scrubbing) {
            positionView.setText(formatTime(position));
        }
        if (!scrubbing) {
            progressBar.setProgress(positionToProgress(position));
        }
        long bufferedPosition = player != null ? player.getBufferedPosition() : 0;
        progressBar.setSecondaryProgress(positionToProgress(bufferedPosition));

        // Clears any earlier tick so that at most one refresh is pending.
        removeCallbacks(updateProgressAction);
        int playbackState = player == null ? Player.STATE_IDLE : player.getPlaybackState();
        // Reschedules only while the player is active and play is requested; an idle, ended or
        // paused player gets no further ticks until a callback calls this again.
        if (playbackState != Player.STATE_IDLE && playbackState != Player.STATE_ENDED) {
            long delayMs = 1000;
            if (player.getPlayWhenReady() && playbackState == Player.STATE_READY) {
                // Aims the next tick at the next whole second of position; if that is under 200 ms
                // away, it skips one more second. Example: position 12850 gives 1000-850 = 150,
                // raised to 1150; position 12300 gives 700.
                long mod = position % 1000;
                delayMs = 1000 - mod;
                if (delayMs < 200) {
                    delayMs += 1000;
                }
            }

            if (player.getPlayWhenReady()) {
                postDelayed(updateProgressAction, delayMs);
            }
        }
    }

    public void setFullscreenButtonEnabled(boolean enabled) {
        fullscreenButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setFullscreenListener(FullscreenListener fullscreenListener) {
        this.fullscreenListener = fullscreenListener;
    }

    public void setInFullscreen(boolean inFullscreen) {
        this.fullscreen = inFullscreen;
    }

    public void setIsInFullscreen(boolean isInFullscreen) {
        this.fullscreen = isInFullscreen;
    }

    public void setPlayer(ExoPlayer player) {
        // Detaches the listener from the previous player so its events no longer reach these
        // controls; passing null leaves the controls with no player.
        if (this.player != null) {
            this.player.removeListener(componentListener);
        }
        this.player = player;
        if (player != null) {
            player.addListener(componentListener);
        }

        // Refreshes at once so the buttons and bar reflect the new player, or the no-player state.
        updateAll();
    }

    public void setShowDurationMs(int showDurationMs) {
        this.showDurationMs = showDurationMs;
    }

    public void setVisibilityListener(VisibilityListener listener) {
    }

    public interface VisibilityListener {
    }

    public interface FullscreenListener {
        void onFullscreenButtonClicked();
    }

    /**
     * One object receives player events, seek-bar events and clicks, and sends each to the
     * matching update method of the outer view.
     */
    private final class ControlListener
            implements Player.Listener, SeekBar.OnSeekBarChangeListener, View.OnClickListener {

        ControlListener() {
        }

        @Override
        public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
            updatePlayPauseButton();
            updateProgress();
            if (!playWhenReady) {
                // When play stops, the pending progress tick is dropped so the view stops polling
                // the player.
                removeCallbacks(updateProgressAction);
            }
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
            updatePlayPauseButton();
            updateProgress();
        }

        @Override
        public void onTimelineChanged(Timeline timeline, int reason) {
            updateTimelineEnabled();
            updateProgress();
        }

        @Override
        public void onClick(View view) {
            if (playButton == view && player != null) {
                // Pressing play after playback has ended seeks back to the start first, so it
                // replays instead of staying at the end.
                if (!player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_ENDED) {
                    player.seekTo(0);
                }
                player.setPlayWhenReady(!player.getPlayWhenReady());
            } else if (fullscreenButton == view) {
                if (fullscreenListener != null) {
                    fullscreenListener.onFullscreenButtonClicked();
                }
            }
            // Any click restarts the hide timer with the stored show duration.
            scheduleHide();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Only user drags update the label, showing the time the seek will go to; the
                // player is not sought until the drag ends.
                positionView.setText(formatTime(progressToPosition(progress)));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Cancels the pending hide so the controls stay up during the drag;
            // onStopTrackingTouch arms it again.
            removeCallbacks(hideAction);
            scrubbing = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            scrubbing = false;
            if (player != null) {
                // Seeks once, at the end of the drag, using the bar's final value converted back
                // to milliseconds.
                player.seekTo(progressToPosition(seekBar.getProgress()));
            }
            scheduleHide();
        }

        @Override
        public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
            updateTimelineEnabled();
            updateProgress();
        }

    }
}
