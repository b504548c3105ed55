/*
 * Plays a video widget inline through an ExoPlayerView and keeps it in step with the viewport,
 * visibility, view detaching and a fullscreen hand-off. reconfigure resets the player for a new
 * viewport state, setVisible and startPlayback decide whether playWhenReady may be true, and
 * saveStateForDetach and resume restore playback after a detach. Both player callbacks feed
 * handlePlayerStateChange, which loads media lazily, treats a position at the duration as the end,
 * loops or pauses there, and can open fullscreen at the start. Positions go through
 * PlaybackPositionStore under mediaId, the key FullscreenVideoActivity uses too, so playback
 * continues across the two.
 */
package com.raltalor.purple.storytellingengine.android.widget.media.video;

import app.storytelling.util.VideoThumbnails;
import app.storytelling.util.UriUtils;
import app.storytelling.util.ViewUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.core.view.MotionEventCompat;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import com.raltalor.purple.storytellingengine.android.ThreadManager;
import com.raltalor.purple.storytellingengine.android.graphics.ShadowBackground;
import com.raltalor.purple.storytellingengine.android.graphics.ShadowDrawable;
import com.raltalor.purple.storytellingengine.android.widget.MediaControllerBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * View that plays the video of a {@link VideoWidgetModel}.
 *
 */
public class VideoPlayerView extends BaseVideoView implements MediaControllerBinding<VideoWidgetModel, VideoWidgetController>, Player.Listener, ExoPlayerPlaybackControlView.FullscreenListener {

    private static final Logger LOG = LoggerFactory.getLogger(VideoPlayerView.class);

    /**
     * Shared position store; written on pause, stop and fullscreen launch, and read whenever media
     * is loaded.
     */
    protected PlaybackPositionStore positionStore;

    private final VideoWidgetController controller;

    private final ExoPlayerView playerView;

    private Drawable foregroundDrawable;

    /**
     * Model id, used as the key for stored positions.
     */
    private final String mediaId;

    private FullscreenOrientationMode fullscreenOrientationMode;

    private boolean allowWindowModeToggle;

    private StartBehavior startBehavior;

    private StopBehavior stopBehavior;

    private boolean hasError;

    /**
     * Guards against launching fullscreen twice; only reconfigure clears it.
     */
    private boolean launchedFullscreen;

    /**
     * Last state handed to handlePlayerStateChange; a position at the duration is stored here as
     * STATE_ENDED.
     */
    private int playbackState = Player.STATE_IDLE;

    /**
     * Whether playback was requested when the view was detached; resume consumes it.
     */
    private boolean wasPlayingOnDetach;

    /**
     * Set when the view was fully in the viewport at detach; resume then restarts from 0.
     */
    private boolean pendingResume;

    /**
     * Last playWhenReady seen by handlePlayerStateChange, paired with the new state in
     * onPlaybackStateChanged.
     */
    private boolean wasPlaying;

    /**
     * Whether showing the view again should start playback; starts from the model's autoplay flag
     * and is recomputed on each hide.
     */
    private boolean playOnVisible;

    /**
     * When true, startPlayback only plays while the view is visible.
     */
    private boolean playbackMatchesVisibility;

    private boolean visible;

    /**
     * @return controller for this view
     */
    @Override
    public VideoWidgetController getController() {
        return controller;
    }

    /**
     * @return model under control
     */
    @Override
    public VideoWidgetModel getModel() {
        return controller.getWidget();
    }

    //region Lifecycle
    public VideoPlayerView(final Context context, VideoWidgetController widgetController) {
        super(context, widgetController);
        controller = widgetController;
        positionStore = PlaybackPositionStore.getInstance();
        playerView = new ExoPlayerView(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        playerView.setLayoutParams(params);
        addView(playerView);
        playerView.requestLayout();
        playerView.addListener(this);
        VideoWidgetModel model = widgetController.getWidget();
        mediaId = model.getId();
        playOnVisible = model.isAutoPlay();
    }

    public synchronized void reconfigure(final boolean fullyInViewport, final boolean exclusiveViewport) {
        launchedFullscreen = false;
        // The listener is removed around the reset so the reset's state changes do not reach
        // handlePlayerStateChange; restorePosition then seeks the new player to the stored
        // position.
        playerView.removeListener(this);
        playerView.resetPlayer();
        playerView.addListener(this);
        playerView.setFullscreenState(allowWindowModeToggle, false, this);
        playerView.setKeepScreenOnWhenPlaying(controls);
        playerView.setUseControls(controls);
        restorePosition();
        playbackActive = exclusiveViewport;
        // When fully visible, playback is requested and, if the player is still idle, the media is
        // loaded now. Otherwise the view pauses, shows a frame at the stored position and loads
        // the media so it is ready later.
        if (fullyInViewport) {
            startPlayback();
            if (playerView.getPlayWhenReady() && playerView.getPlaybackState() == Player.STATE_IDLE) {
                prepareVideo();
            }
        } else {
            playerView.setPlayWhenReady(false);
            // The stored position is multiplied by 1000 before going to the frame extractor.
            long position = positionStore.get(mediaId) * 1000;
            loadThumbnailInBackground(position);
            prepareVideo();
        }
    }

    @Override
    protected void hideControls() {
        playerView.setUseControls(false);
    }

    @Override
    public void resume() {
        LOG.debug("resume for {}", mediaFilePath);
        // Example: a video fully in view at detach restarts from 0 through reloadPlayback on
        // resume, even if it was paused; a partly visible one resumes only if it was playing. Both
        // flags are cleared so a second resume does nothing.
        if (pendingResume) {
            seekTo(0);
            reloadPlayback();
        } else if (wasPlayingOnDetach) {
            playIfAllowed();
        }
        pendingResume = false;
        wasPlayingOnDetach = false;
    }

    @Override
    protected void releasePlayer() {
        playerView.stop();
        playerView.removeListener(this);
        playerView.release(true);
    }

    @Override
    public void saveStateForDetach() {
        // Both flags are captured before the base class handles the detach.
        wasPlayingOnDetach = isPlaying();
        pendingResume = isFullyInViewport();
        super.saveStateForDetach();
    }

    @Override
    protected synchronized void pausePlayback() {
        // The position is saved only while playing, so a paused video keeps its stored position.
        if (isPlaying()) {
            savePosition();
        }
        playerView.setPlayWhenReady(false);
    }

    @Override
    protected void initMedia(final boolean shouldPrepareEagerly) {
        playerView.setFullscreenState(allowWindowModeToggle, false, this);
        playerView.setKeepScreenOnWhenPlaying(controls);
        playerView.setUseControls(controls);
        if (TextUtils.isEmpty(mediaFilePath)) {
            hasError = true;
        } else {
            // Media is loaded here only for autoplay or eager preparation. Otherwise it waits
            // until playback is requested, when handlePlayerStateChange sees an idle player and
            // calls prepareVideo.
            if (autoPlay || shouldPrepareEagerly) {
                try {
                    playerView.setMediaPath(mediaFilePath, loop);
                } catch (IllegalArgumentException e) {
                    LOG.warn("Error loading video: {}", e.getMessage(), e);
                    hasError = true;
                }
            }
            // Each new media starts from 0, replacing any stored position for this id, and the
            // thumbnail is taken at the start.
            positionStore.save(mediaId, 0);
            loadThumbnailInBackground(0);
        }
    }

    @Override
    protected void onClearState() {
        playerView.setUseControls(true);
    }

    @Override
    protected synchronized void playIfAllowed() {
        startPlayback();
    }

    @Override
    public void seekTo(long position) {
        playerView.seekTo(position);
    }

    @Override
    protected synchronized void startPlayback() {
        // Example: with playbackMatchesVisibility true and the view hidden, shouldPlay is false;
        // with it false, playback is always requested.
        final boolean shouldPlay = !playbackMatchesVisibility || visible;
        LOG.debug("startPlayback for {}, playWhenReady: {}", mediaFilePath, shouldPlay);
        playerView.setPlayWhenReady(shouldPlay);
    }

    @Override
    protected synchronized void stopPlayback() {
        // Pausing first makes the saved position final before the player stops.
        playerView.setPlayWhenReady(false);
        savePosition();
        playerView.stop();
    }

    @Override
    public void onPlayWhenReadyChanged(final boolean playWhenReady, final int reason) {
        // Each callback reports only one of the two values, so the other comes from the last one
        // recorded.
        handlePlayerStateChange(playWhenReady, playbackState);
    }

    @Override
    public void onPlaybackStateChanged(final int playbackState) {
        handlePlayerStateChange(wasPlaying, playbackState);
    }

    @Override
    protected long getCurrentProgress() {
        return playerView.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return playerView.getDuration();
    }

    @Override
    public Drawable getForegroundDrawable() {
        return foregroundDrawable;
    }

    public boolean isPlaying() {
        return playerView.getPlayWhenReady();
    }

    @Override
    public void onPlayerError(final PlaybackException error) {
        LOG.warn("onPlayerError: {}", error, error);
        // The player is released and hasError is set, which lets touches pass through when the
        // view is hidden.
        showError(error.toString());
        releasePlayer();
        hasError = true;
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        Drawable foreground = foregroundDrawable;
        if (foreground != null) {
            foreground.setBounds(0, 0, getWidth(), getHeight());
            foreground.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        final int action = MotionEventCompat.getActionMasked(event);
        if (!handled && action == MotionEvent.ACTION_DOWN) {
            final float viewAlpha = ViewUtils.getEffectiveAlpha(this);
            final float videoAlpha = getAlpha();
            final boolean alphaHidden = viewAlpha == 0f || videoAlpha == 0f;
            // treat touches as handled if the video is visible or has no error, otherwise let the touch pass through
            handled = !alphaHidden || !hasError;
        }
        return handled;
    }

    /**
     * Launches a {@link FullscreenVideoActivity} that continues the video from the current position.
     */
    @Override
    public void onFullscreenButtonClicked() {
        // Needs a media path and no fullscreen already launched; the view's context must be a
        // ComponentActivity, since its requested orientation is passed on for MATCH_APP.
        if (!TextUtils.isEmpty(mediaFilePath) && !launchedFullscreen) {
            // playWhenReady is read before pausePlayback clears it, so the activity knows whether
            // to keep playing.
            final boolean play = playerView.getPlayWhenReady();
            pausePlayback();
            // Saved again because pausePlayback only saves while playing.
            savePosition();
            playerView.release(false);
            final Context context = getContext();
            final ComponentActivity activity = (ComponentActivity) context;
            final Intent intent = FullscreenVideoActivity.createIntent(
                context,
                mediaFilePath,
                loop,
                controls,
                mediaId,
                stopBehavior,
                allowWindowModeToggle,
                fullscreenOrientationMode,
                activity.getRequestedOrientation(), play);
            // The controller sends the intent on; launchedFullscreen then blocks further launches
            // until reconfigure.
            controller.forwardIntent(intent);
            launchedFullscreen = true;
        }
    }
    //endregion

    //region Setters

    public void setAllowWindowModeToggle(boolean allowWindowModeToggle) {
        this.allowWindowModeToggle = allowWindowModeToggle;
    }

    @Override
    public void setAlpha(final float alpha) {
        super.setAlpha(alpha);
        if (getBackground() instanceof ShadowBackground) {
            ShadowBackground shadowBackground = (ShadowBackground) getBackground();
            ShadowDrawable shadowDrawable = shadowBackground.getShadowDrawable();
            if (shadowDrawable != null) {
                shadowDrawable.setVisible(alpha >= 1f, false);
            }
        }
    }

    @Override
    public void setForegroundDrawable(final Drawable foreground) {
        foregroundDrawable = foreground;
    }

    public void setFullscreenOrientationMode(FullscreenOrientationMode fullscreenOrientationMode) {
        this.fullscreenOrientationMode = fullscreenOrientationMode;
    }

    public void setPlaybackMatchesVisibility(boolean playbackMatchesVisibility) {
        this.playbackMatchesVisibility = playbackMatchesVisibility;
    }

    @Override
    public void setMediaFilePath(final String mediaFilePath) {
        // local paths get the file scheme, http urls are used as they are
        super.setMediaFilePath(UriUtils.isHttpUrl(mediaFilePath) ? mediaFilePath : String.format("file://%s", mediaFilePath));
        hasError = false;
    }

    public void setStartBehavior(StartBehavior startBehavior) {
        this.startBehavior = startBehavior;
    }

    public void setStopBehavior(StopBehavior stopBehavior) {
        this.stopBehavior = stopBehavior;
    }

    @Override
    public void setVisible(boolean visible) {
        if (!visible) {
            // Hiding records whether to play again: yes if it was playing or is fully in the
            // viewport.
            playOnVisible = playerView.getPlayWhenReady() || isFullyInViewport();
            playerView.setPlayWhenReady(false);
        } else if (playOnVisible && (!autoPlay || activated)) {
            playerView.setPlayWhenReady(true);
        }
        this.visible = visible;
    }
    //endregion

    //region private
    private void loadThumbnailInBackground(long position) {
        // Skipped while playing, since the video itself is on screen; the frame is decoded on the
        // LazyLoadingThread pool.
        if (!isPlaying()) {
            ThreadManager threadManager = controller.getEngine().getThreadManager();
            threadManager.getThreadPool("LazyLoadingThread").execute(() -> decodeThumbnail(position, threadManager));
        }
    }

    private void handlePlayerStateChange(boolean playWhenReady, int playbackState) {
        // Lazy loading: playback requested on an idle player loads the media.
        if (playWhenReady && playbackState == Player.STATE_IDLE) {
            prepareVideo();
        }
        // The field's previous value is read before it is overwritten at the end.
        boolean wasPlaying = this.wasPlaying;
        long duration = playerView.getDuration();
        // Example: duration 10000 and position 10000 count as ended even if the player state is
        // not yet STATE_ENDED; an unknown or zero duration never does.
        boolean shallPersist = duration > 0 && playerView.getCurrentPosition() >= duration;
        playbackActive = playbackState == Player.STATE_ENDED || shallPersist;
        // ENTER_FULLSCREEN opens fullscreen only on the change from not playing to playing at
        // position 0, so a resumed video stays inline.
        if (!wasPlaying && playWhenReady && playerView.getCurrentPosition() == 0 && startBehavior == StartBehavior.ENTER_FULLSCREEN) {
            onFullscreenButtonClicked();
        }
        // The end is handled once, only when the previous state was not ENDED and playback is
        // still requested; it then loops to 0 or pauses.
        if (this.playbackState != Player.STATE_ENDED && playbackActive && playWhenReady) {
            if (loop) {
                playerView.seekTo(0);
            } else {
                playerView.setPlayWhenReady(false);
            }
        }
        if (shallPersist) {
            // Recording the state as ENDED keeps the next callback from handling the same end
            // again.
            playbackState = Player.STATE_ENDED;
        }
        this.playbackState = playbackState;
        this.wasPlaying = playWhenReady;
    }

    private void showThumbnail(Bitmap image) {
        playerView.setThumbnail(image);
    }

    private void decodeThumbnail(long position, ThreadManager threadManager) {
        Bitmap image = VideoThumbnails.extractFrame(mediaFilePath, 1, position);
        // The bitmap is posted to the main thread because setThumbnail touches the view.
        threadManager.getMainHandler().post(() -> showThumbnail(image));
    }

    private void prepareVideo() {
        if (!TextUtils.isEmpty(mediaFilePath)) {
            LOG.warn("Preparing for {}", mediaFilePath);
            try {
                playerView.setMediaPath(mediaFilePath, loop);
                // Newly loaded media starts at 0, so the stored position is applied again.
                restorePosition();
            } catch (IllegalArgumentException e) {
                LOG.warn("Error loading video: {}", e.getMessage(), e);
                hasError = true;
            }
        }
    }

    private void restorePosition() {
        final long startPosition = positionStore.get(mediaId);
        playerView.seekTo(startPosition);
    }

    private void savePosition() {
        final long position = playerView.getCurrentPosition();
        positionStore.save(mediaId, position);
    }
    //endregion
}
