/*
 * Shows one video full screen in its own activity, configured only from the intent extras that
 * createIntent writes and onCreate reads back. Inflating the layout in onCreate triggers
 * onContentChanged, which sets up the player view and, when not auto-playing, loads a preview
 * frame on an io thread and shows it on the main thread. onPause and onResume save and restore the
 * playback position in a shared PlaybackPositionStore keyed by mediaId. The fullscreen button,
 * playback end, the error dialog and some back presses all go through onFullscreenButtonClicked,
 * which saves the position and returns mediaId, play state and completion as the activity result.
 */
package com.raltalor.purple.storytellingengine.android.widget.media.video;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;

import app.storytelling.util.VideoThumbnails;

import com.raltalor.purple.storytellingengine.android.StorytellingIds;
import com.raltalor.purple.storytellingengine.android.StorytellingLayouts;
import com.raltalor.purple.storytellingengine.android.StyleIds;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import io.reactivex.schedulers.Schedulers;

/**
 * Activity to display a video in full screen.
 *
 */
public class FullscreenVideoActivity extends AppCompatActivity implements Player.Listener, ExoPlayerPlaybackControlView.FullscreenListener {

    private static final Logger LOG = LoggerFactory.getLogger(FullscreenVideoActivity.class);

    // intent extras
    private String contentUri;

    private boolean loop;

    private boolean controls;

    private boolean allowToggle;

    private boolean autoPlay;

    private FullscreenOrientationMode orientationMode;

    private StopBehavior stopBehavior;

    private String mediaId;

    // end intent extras

    private ExoPlayerView playerView;

    /**
     * Shared store, fetched with getInstance, through which positions pass between this activity
     * and whoever reads mediaId afterwards.
     */
    private PlaybackPositionStore positionStore;

    /**
     * Set when playback ends without looping or fails; it lets back press return a result and is
     * sent back to the caller.
     */
    private boolean isCompleted;

    /**
     * Mirrors the player's play-when-ready flag; it starts as autoPlay and is then updated by
     * onPlayWhenReadyChanged.
     */
    private boolean playWhenReady;

    /**
     * Play state captured in onPause so onResume restarts playback only if it was running.
     */
    private boolean wasPlaying;

    /**
     * Pending thumbnail load; it stays non-null until disposed or until the load completes with no
     * frame.
     */
    private Disposable thumbnailDisposable;

    /**
     * Creates an {@link Intent} with all required extras to launch this activity
     *
     * @param context      context to create intent with
     * @param contentUri   uri of video file
     * @param loop         loop video
     * @param controls     show controls
     * @param mediaId      id of media used to store the current playback position
     * @param stopBehavior behavior when stopping
     * @param allowToggle  allow toggling between fullscreen and normal mode
     * @param orientationMode desired orientation
     * @param orientation  current orientation
     * @param play         start playing immediately
     * @return {@link Intent} with all required extras to launch this activity
     */
    public static Intent createIntent(
            final Context context,
            final String contentUri,
            final boolean loop,
            final boolean controls,
            final String mediaId,
            final StopBehavior stopBehavior,
            final boolean allowToggle,
            final FullscreenOrientationMode orientationMode,
            final int orientation,
            final boolean play) {
        Intent intent = new Intent(context, FullscreenVideoActivity.class);
        intent.putExtra("contentUri", contentUri);
        intent.putExtra("loop", loop);
        intent.putExtra("controls", controls);
        intent.putExtra("mediaId", mediaId);
        intent.putExtra("stopBehavior", stopBehavior);
        intent.putExtra("allowToggle", allowToggle);
        // The enum is sent as its ordinal and read back in onCreate via values()[...], so
        // reordering FullscreenOrientationMode constants changes what existing intents mean.
        intent.putExtra("orientationMode", orientationMode.ordinal());
        intent.putExtra("orientation", orientation);
        intent.putExtra("play", play);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // With toggling allowed or the video finished, back returns to the caller with a result;
        // otherwise the default back handling runs and no result is set here.
        if (allowToggle || isCompleted) {
            onFullscreenButtonClicked();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        playerView = (ExoPlayerView) findViewById(StorytellingIds.exoPlayerView);
        playerView.setFullscreenState(allowToggle, true, this);
        playerView.setKeepScreenOnWhenPlaying(true);
        playerView.setUseControls(controls);
        try {
            playerView.setMediaPath(contentUri, loop);
            // playWhenReady is seeded here because the listener that would update it is only added
            // in onResume.
            playWhenReady = autoPlay;
            playerView.setPlayWhenReady(playWhenReady);
        } catch (IllegalArgumentException e) {
            LOG.warn("Error while initializing video: {}", e.getMessage(), e);
            finish();
        }
        // The preview frame is only needed when the video does not start by itself.
        if (!autoPlay) {
            thumbnailDisposable = Maybe
                .fromCallable(this::loadThumbnail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showThumbnail,
                    FullscreenVideoActivity::logThumbnailError,
                    this::clearThumbnailDisposable);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        positionStore = PlaybackPositionStore.getInstance();
        contentUri = intent.getStringExtra("contentUri");
        loop = intent.getBooleanExtra("loop", false);
        controls = intent.getBooleanExtra("controls", false);
        mediaId = intent.getStringExtra("mediaId");
        stopBehavior = (StopBehavior) intent.getSerializableExtra("stopBehavior");
        orientationMode = FullscreenOrientationMode.values()[intent.getIntExtra("orientationMode", FullscreenOrientationMode.MATCH_APP.ordinal())];
        allowToggle = intent.getBooleanExtra("allowToggle", false);
        autoPlay = intent.getBooleanExtra("play", false);
        // setContentView calls onContentChanged, so every extra above must be read before this
        // line.
        setContentView(StorytellingLayouts.fullscreenVideoActivity);
        switch (orientationMode) {
            case PORTRAIT:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                break;
            case LANDSCAPE:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                break;
            case DYNAMIC:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                break;
            case MATCH_APP:
                // MATCH_APP reuses the orientation value the caller passed in; without it the
                // request is SCREEN_ORIENTATION_UNSPECIFIED.
                final int orientation = intent.getIntExtra("orientation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                setRequestedOrientation(orientation);
                break;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onDestroy() {
        // Cancel the thumbnail load before the player view is released so showThumbnail cannot run
        // afterwards.
        if (thumbnailDisposable != null) {
            thumbnailDisposable.dispose();
            thumbnailDisposable = null;
        }
        if (playerView != null) {
            playerView.stop();
            playerView.release(true);
            playerView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Removing the listener first means the pause below never reaches onPlayWhenReadyChanged,
        // so the playWhenReady field keeps the user's state.
        playerView.removeListener(this);
        wasPlaying = playerView.getPlayWhenReady();
        final long position = playerView.getCurrentPosition();
        positionStore.save(mediaId, position);
        if (wasPlaying) {
            playerView.setPlayWhenReady(false);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs right after onCreate, so playback starts from whatever position is already
        // stored under mediaId.
        final long startPosition = positionStore.get(mediaId);
        playerView.seekTo(startPosition);
        playerView.addListener(this);
        if (wasPlaying) {
            playerView.setPlayWhenReady(true);
        }
    }

    @Override
    public void onFullscreenButtonClicked() {
        // Saving here lets the caller resume from the same point using mediaId.
        final long position = playerView.getCurrentPosition();
        positionStore.save(mediaId, position);
        final Intent result = new Intent();
        result.putExtra("mediaId", mediaId);
        result.putExtra("isPlaying", playerView.getPlayWhenReady());
        result.putExtra("isCompleted", isCompleted);
        setResult(RESULT_OK, result);
        playerView.stop();
        finish();
    }

    @Override
    public void onPlayWhenReadyChanged(final boolean playWhenReady, int reason) {
        this.playWhenReady = playWhenReady;
    }

    @Override
    public void onPlaybackStateChanged(final int playbackState) {
        // Ended playback only counts when it was meant to be playing; an already paused end is
        // ignored.
        if (playbackState == Player.STATE_ENDED && playWhenReady) {
            if (loop) {
                // Looping restarts from zero while play-when-ready stays true, so isCompleted is
                // never set.
                playerView.seekTo(0);
            } else {
                // the video was played completely
                isCompleted = true;
                // LEAVE_FULLSCREEN returns a result with isCompleted true; STAY_FULLSCREEN just
                // pauses on the last frame.
                switch (stopBehavior) {
                    case LEAVE_FULLSCREEN:
                        onFullscreenButtonClicked();
                        break;
                    case STAY_FULLSCREEN:
                        playerView.setPlayWhenReady(false);
                        break;
                }
            }
        }
    }

    @Override
    public void onPlayerError(final PlaybackException error) {
        LOG.error("Error while initialising or playing media file: [error={}]", error.toString());
        // Marking the video completed lets a later back press leave through
        // onFullscreenButtonClicked.
        isCompleted = true;
        // Locks the orientation the screen has now so the dialog stays put while it is shown.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // The dialog cannot be cancelled, so OK is its only exit and leads to
        // onFullscreenButtonClicked.
        dialog.setMessage(StyleIds.themeNoActionBar)
                .setPositiveButton(android.R.string.ok, this::onErrorDialogOk)
                .setCancelable(false).show();
    }

    // region private
    private void onErrorDialogOk(final DialogInterface dialog, final int which) {
        onFullscreenButtonClicked();
    }

    private Bitmap loadThumbnail() {
        // The stored position is scaled by 1000 before extraction; a stored 2500 becomes
        // 2,500,000.
        long position = positionStore.get(mediaId) * 1000;
        return VideoThumbnails.extractFrame(contentUri, 1, position);
    }

    private void showThumbnail(Bitmap image) {
        // Runs on the main thread because of observeOn in onContentChanged.
        playerView.setThumbnail(image);
    }

    private static void logThumbnailError(Throwable throwable) {
        LOG.warn("Could not load thumbnail: {}", throwable.getMessage());
    }
    private void clearThumbnailDisposable() {
        // Called only when the Maybe completes empty, meaning loadThumbnail returned null, so the
        // finished load is no longer held.
        thumbnailDisposable = null;
    }
    // endregion
}
