/*
 * Wraps an ExoPlayer in a view that draws video into a TextureView inside an aspect-ratio frame,
 * with a thumbnail layer and an ExoPlayerPlaybackControlView on top. setMediaPath picks a
 * streaming or progressive source from the last path segment of the URI and prepares the player.
 * Player and analytics callbacks decide when the thumbnail shows, how long the controls stay up
 * and whether the screen stays on; handlePlayerState caches playWhenReady and the playback state
 * because each callback reports only one of them. Touches, trackball and key events go to the
 * controls only while controls are enabled. release detaches this view from the player, and
 * resetPlayer swaps in a new player and texture.
 */
package com.raltalor.purple.storytellingengine.android.widget.media.video;

import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.util.Util;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSourceFactory;
import androidx.media3.datasource.DefaultHttpDataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.dash.DashMediaSource;
import androidx.media3.exoplayer.dash.DefaultDashChunkSource;
import androidx.media3.exoplayer.hls.HlsMediaSource;
import androidx.media3.exoplayer.smoothstreaming.DefaultSsChunkSource;
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource;
import androidx.media3.exoplayer.source.BaseMediaSource;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.ui.AspectRatioFrameLayout;

import com.raltalor.purple.storytellingengine.android.StorytellingThemes;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressLint("ViewConstructor")
@SuppressWarnings("FieldCanBeLocal")
public class ExoPlayerView extends FrameLayout implements
        Player.Listener,
        AnalyticsListener,
        TextureView.SurfaceTextureListener,
        SurfaceHolder.Callback {

    private static final Logger LOG = LoggerFactory.getLogger(ExoPlayerView.class);

    private static final int DEFAULT_SHOW_TIMEOUT_MS = 3000;

    private final ExoPlayerPlaybackControlView playbackControlView;
    private final AspectRatioFrameLayout aspectRatioFrame;
    private final ViewGroup.LayoutParams layoutParams;
    private final DefaultBandwidthMeter bandwidthMeter;
    private final DataSource.Factory dataSourceFactory;
    private final View thumbnailView;

    /**
     * Last values seen by handlePlayerState; each player callback supplies one of them and takes
     * the other from here.
     */
    private int playbackState = Player.STATE_IDLE;
    private boolean playWhenReady = false;
    private boolean useControls;
    private boolean keepScreenOnWhenPlaying;
    /**
     * Surface made from the texture, kept so it can be released when the texture goes away or is
     * removed.
     */
    private Surface surface;
    private ExoPlayer player;
    private View textureView;

    public ExoPlayerView(Context context) {
        this(context, null);
    }

    public ExoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        aspectRatioFrame = new AspectRatioFrameLayout(context);
        // The controls are inflated with their own theme wrapped around the caller's context.
        playbackControlView = new ExoPlayerPlaybackControlView(new ContextThemeWrapper(context, StorytellingThemes.playbackControls));
        thumbnailView = new View(context);
        // Must be built before the next line, because createDataSourceFactory reads this field.
        bandwidthMeter = new DefaultBandwidthMeter.Builder(context).build();
        dataSourceFactory = createDataSourceFactory(true);
        player = new ExoPlayer.Builder(context).build();
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The video frame is added before the controls, so the controls draw on top of it.
        addView(aspectRatioFrame, new LayoutParams(-1, -1, Gravity.CENTER));
        addView(playbackControlView, layoutParams);

        addTextureView(context);

        // Index 1 places the thumbnail above the texture view, which addTextureView put at index
        // 0, so the thumbnail can cover the video surface.
        aspectRatioFrame.addView(thumbnailView, 1);

        thumbnailView.setVisibility(GONE);
        player.addListener(this);
        player.addAnalyticsListener(this);
    }

    private void addTextureView(Context context) {
        TextureView textureView = new TextureView(context);
        // Registers this view so that onSurfaceTextureAvailable gives the player a Surface once
        // the texture is ready.
        textureView.setSurfaceTextureListener(this);
        this.textureView = textureView;
        this.textureView.setLayoutParams(layoutParams);
        aspectRatioFrame.addView(this.textureView, 0);
    }

    /**
     * With true, the bandwidth meter is both passed to the factory and set as the HTTP transfer
     * listener; manifest loaders below use false, so only media data is measured.
     */
    private DataSource.Factory createDataSourceFactory(boolean useBandwidthMeter) {
        return new DefaultDataSourceFactory(
                getContext(),
                useBandwidthMeter ? bandwidthMeter : null,
                createHttpDataSourceFactory(useBandwidthMeter));
    }

    private HttpDataSource.Factory createHttpDataSourceFactory(boolean useBandwidthMeter) {
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(Util.getUserAgent(getContext(), "STE Android"))
                .setAllowCrossProtocolRedirects(true);
        if (useBandwidthMeter) {
            dataSourceFactory.setTransferListener(bandwidthMeter);
        }
        return dataSourceFactory;
    }

    /**
     * Chooses the source type from the last path segment, e.g. a path ending in master.m3u8 is
     * treated as HLS; a missing or empty segment returns null, and a type not listed here throws
     * IllegalStateException.
     */
    private MediaSource buildMediaSource(Uri uri, boolean enableBandwidthMeter) {
        String pathSegment = uri.getLastPathSegment();
        if (!TextUtils.isEmpty(pathSegment)) {
            int pathType = Util.inferContentType(pathSegment);
            MediaItem mediaItem = new MediaItem.Builder().setUri(uri).build();
            BaseMediaSource mediaSource;
            switch (pathType) {
                case C.CONTENT_TYPE_SS:
                    // The smooth-streaming and DASH sources load chunks through the metered
                    // factory and manifests through an unmetered one.
                    mediaSource = new SsMediaSource.Factory(
                            new DefaultSsChunkSource.Factory(dataSourceFactory),
                            createDataSourceFactory(false))
                            .createMediaSource(mediaItem);
                    break;
                case C.CONTENT_TYPE_DASH:
                    mediaSource = new DashMediaSource.Factory(
                            new DefaultDashChunkSource.Factory(dataSourceFactory),
                            createDataSourceFactory(false))
                            .createMediaSource(mediaItem);
                    break;
                case C.CONTENT_TYPE_HLS:
                    mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                            .createMediaSource(mediaItem);
                    break;
                case C.CONTENT_TYPE_OTHER:
                    mediaSource = new ProgressiveMediaSource.Factory(
                            dataSourceFactory,
                            new DefaultExtractorsFactory())
                            .createMediaSource(mediaItem);
                    break;
                default:
                    throw new IllegalStateException("Unsupported type: " + pathType);
            }
            return mediaSource;
        } else {
            return null;
        }
    }

    private void handlePlayerState(boolean playWhenReady, int playbackState) {
        // Requesting playback clears the thumbnail so that it does not cover the video.
        if (playWhenReady && this.thumbnailView.getVisibility() != 8) {
            this.thumbnailView.setVisibility(8);
        }
        switch (playbackState) {
            case Player.STATE_BUFFERING:
            case Player.STATE_ENDED:
                // Buffering and ended states show the controls with duration 0, which keeps them
                // up, since scheduleHide posts no hide for 0.
                if (useControls) {
                    playbackControlView.showWithDuration(0);
                }
                break;
            case Player.STATE_IDLE:
            default:
                break;
            case Player.STATE_READY:
                if (useControls) {
                    // While playing, the controls hide after the default timeout; while paused and
                    // ready, they stay up.
                    if (playWhenReady) {
                        playbackControlView.showWithDuration(DEFAULT_SHOW_TIMEOUT_MS);
                    } else {
                        playbackControlView.showWithDuration(0);
                    }
                }
        }

        this.playWhenReady = playWhenReady;
        this.playbackState = playbackState;
        updateKeepScreenOn(playWhenReady, playbackState);
    }

    private void removeTextureView() {
        ((TextureView) textureView).setSurfaceTextureListener(null);
        aspectRatioFrame.removeView(textureView);
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    private void updateKeepScreenOn(boolean playWhenReady, int playbackState) {
        // Example: play requested, buffering, and the flag set gives true; a paused or idle
        // player, or the flag off, gives false.
        boolean keepScreenOn = playWhenReady && (playbackState == Player.STATE_READY || playbackState == Player.STATE_BUFFERING) && keepScreenOnWhenPlaying;

        if (keepScreenOn) {
            requestFocus();
        }

        setKeepScreenOn(keepScreenOn);
    }

    @Override
    public void onVideoDisabled(EventTime eventTime, DecoderCounters decoderCounters) {
        // Shows the thumbnail again when video rendering is turned off, so the frame does not go
        // blank.
        if (thumbnailView.getVisibility() != VISIBLE) {
            thumbnailView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onRenderedFirstFrame(EventTime eventTime, Object output, long renderTimeMs) {
        thumbnailView.setVisibility(GONE);
    }

    public void addListener(Player.Listener listener) {
        player.addListener(listener);
    }

    /**
     * Turning the feature off also clears the listener, so a fullscreen click then notifies no
     * one.
     */
    public void setFullscreenState(boolean enabled, boolean isInFullScreen, ExoPlayerPlaybackControlView.FullscreenListener listener) {
        if (enabled) {
            playbackControlView.setFullscreenButtonEnabled(true);
            playbackControlView.setIsInFullscreen(isInFullScreen);
            playbackControlView.setFullscreenListener(listener);
        } else {
            playbackControlView.setFullscreenButtonEnabled(false);
            playbackControlView.setFullscreenListener(null);
        }
    }

    public void setMediaPath(String mediaPath, boolean enableBandwidthMeter) {
        Uri uri = Uri.parse(mediaPath);
        // Throws IllegalArgumentException when the path has no usable last segment, so callers
        // must pass a path that ends in a file or manifest name.
        MediaSource mediaSource = buildMediaSource(uri, enableBandwidthMeter);
        if (mediaSource != null) {
            player.setMediaSource(mediaSource);
            player.prepare();
        } else {
            throw new IllegalArgumentException("Invalid media path");
        }
    }

    /**
     * With false, only the wiring is torn down: listeners, video surface, controls and texture;
     * the player and child views stay, and resetPlayer can rebuild them. With true, the player is
     * released as well, and a released ExoPlayer cannot be used again.
     */
    public void release(boolean isFullyReleased) {
        player.removeAnalyticsListener(this);
        player.removeListener(this);
        player.setVideoSurface(null);
        playbackControlView.setFullscreenListener(null);
        playbackControlView.setPlayer(null);
        removeTextureView();

        if (isFullyReleased) {
            player.release();
            removeAllViews();
        }
    }

    public void removeListener(Player.Listener listener) {
        player.removeListener(listener);
    }

    public void resetPlayer() {
        // Old texture and surface go first so the released player holds no surface.
        removeTextureView();
        player.release();
        player = new ExoPlayer.Builder(getContext()).build();
        // Only this view's own listeners are added; listeners added through addListener to the old
        // player do not move to the new one.
        player.addListener(this);
        player.addAnalyticsListener(this);
        if (useControls) {
            playbackControlView.setPlayer(player);
        }
        // A new texture view triggers onSurfaceTextureAvailable, which hands its surface to the
        // new player.
        addTextureView(getContext());
    }

    public void seekTo(long positionMs) {
        player.seekTo(positionMs);
    }

    public void stop() {
        player.stop();
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        // Combines the new playWhenReady with the cached state, since this callback does not
        // report the state.
        handlePlayerState(playWhenReady, this.playbackState);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // With controls on, media keys go to the controls, which change play/pause and show
        // themselves.
        return useControls ? playbackControlView.dispatchKeyEvent(event) : super.dispatchKeyEvent(event);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        handlePlayerState(playWhenReady, playbackState);
    }

    public long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public long getDuration() {
        return player.getDuration();
    }

    public boolean getPlayWhenReady() {
        return player.getPlayWhenReady();
    }

    public int getPlaybackState() {
        return player.getPlaybackState();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.surface = new Surface(surface);
        player.setVideoSurface(this.surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        player.setVideoSurface(null);
        this.surface.release();
        // Returning true lets the TextureView release the SurfaceTexture itself after the player
        // lets go of it.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // no-op
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // no-op
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the first touch of a gesture is acted on, and only while controls are enabled.
        if (!useControls || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        int playbackState = getPlaybackState();
        boolean isPlaying = playbackState == Player.STATE_READY;
        boolean isIdle = playbackState == Player.STATE_IDLE;
        boolean targetPlayWhenReady = getPlayWhenReady();
        // Touches toggle the controls only while actually playing (ready with play requested) or
        // in fullscreen; otherwise the controls keep whatever handlePlayerState set.
        if (isPlaying && targetPlayWhenReady || playbackControlView.isFullscreen()) {
            if (playbackControlView.isVisibleOnScreen()) {
                playbackControlView.hideAnimated();
            } else {
                // Ready but paused gives 0, so the controls stay up; every other case hides after
                // the default timeout.
                playbackControlView.showAnimated(
                        isPlaying && !targetPlayWhenReady ? 0 : DEFAULT_SHOW_TIMEOUT_MS);
            }
        }
        // The touch is consumed unless the player is idle.
        return !isIdle;
    }

    @Override
    public boolean onTrackballEvent(MotionEvent event) {
        if (!useControls) {
            return false;
        }
        // Any trackball event brings the controls up with the stored show duration.
        playbackControlView.show();
        return true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // no-op
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder.getSurface();
        player.setVideoSurface(surface);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        player.setVideoSurface(null);
        surface.release();
    }

    @Override
    public void onVideoEnabled(EventTime eventTime, DecoderCounters decoderCounters) {
        thumbnailView.setVisibility(GONE);
    }

    @Override
    public void onVideoSizeChanged(EventTime eventTime, int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio) {
        // Width is scaled by the pixel aspect ratio; a zero height falls back to 1. Example:
        // 1920x1080 with ratio 1 gives about 1.78.
        float aspectRatio = height == 0 ? 1 : (width * pixelWidthHeightRatio) / height;
        aspectRatioFrame.setAspectRatio(aspectRatio);
    }

    public void setKeepScreenOnWhenPlaying(boolean keepScreenOnWhenPlaying) {
        this.keepScreenOnWhenPlaying = keepScreenOnWhenPlaying;
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    public void setThumbnail(Bitmap thumbnailImage) {
        // Ignored while play is requested, so the image does not cover a video that is meant to be
        // playing.
        if (thumbnailImage != null && !player.getPlayWhenReady()) {
            BitmapDrawable thumbnailDrawable = new BitmapDrawable(getContext().getResources(), thumbnailImage);
            thumbnailView.setBackground(thumbnailDrawable);
            thumbnailView.setVisibility(VISIBLE);
            // The frame takes the bitmap's shape until the video reports its own size, e.g.
            // 640x360 gives about 1.78.
            float aspectRatio = (float) thumbnailImage.getWidth() / thumbnailImage.getHeight();
            aspectRatioFrame.setAspectRatio(aspectRatio);
        }
    }

    public void setUseControls(boolean useControls) {
        if (useControls) {
            playbackControlView.setPlayer(player);
            // Duration 0 keeps the controls visible until a player state change or a touch hides
            // them.
            playbackControlView.showWithDuration(0);
        } else {
            playbackControlView.hide();
            playbackControlView.setPlayer(null);
        }
        // Stored after the controls are set up; the touch, trackball, key and state handlers read
        // this flag.
        this.useControls = useControls;
    }
}
