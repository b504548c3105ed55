/*
 * Shows a video whose frame follows a position set from outside instead of running playback, so
 * the BaseVideoView playback hooks do nothing here. setMediaFilePath normalizes the path, and
 * initMedia loads a first-frame thumbnail off the main thread and hands the path to a
 * TextureVideoView. onPrepared enables seeking and registers a one-shot seek listener. seekTo
 * drops seeks within 33 ms of the last one, and the first completed seek hides the thumbnail after
 * a short delay. Errors set hasError, which lets touches pass through a hidden view.
 */
package com.raltalor.purple.storytellingengine.android.widget.media.video;

import app.storytelling.util.UriUtils;
import app.storytelling.util.ViewUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.view.MotionEventCompat;

import com.raltalor.android.widget.TextureVideoView;
import com.raltalor.purple.storytellingengine.android.graphics.ShadowBackground;
import com.raltalor.purple.storytellingengine.android.graphics.ShadowDrawable;

import java.io.IOException;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import io.reactivex.schedulers.Schedulers;

/**
 * Video view variant used in Scrollytelling mode, which seeks the video to given positions instead of playing it.
 *
 */
public class ScrollytellingVideoView extends BaseVideoView
        implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    private static final Logger LOG = LoggerFactory.getLogger(ScrollytellingVideoView.class);

    private final TextureVideoView videoView;

    private final ImageView thumbnailView;

    /**
     * Set when no path was given or the player reported an error; cleared by setMediaFilePath.
     */
    private boolean hasError;

    /**
     * seekTo is ignored until the player has prepared.
     */
    private boolean prepared;

    // no seek has happened yet
    private long lastSeekPosition = -9223372036854775807L;

    private Disposable thumbnailDisposable;

    public ScrollytellingVideoView(final Context context, final VideoWidgetController widgetController) {
        super(context, widgetController);
        videoView = new TextureVideoView(context);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        videoView.setLayoutParams(params);
        addView(videoView);
        thumbnailView = new ImageView(context);
        FrameLayout.LayoutParams thumbnailParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        thumbnailParams.gravity = Gravity.CENTER;
        thumbnailView.setLayoutParams(thumbnailParams);
        addView(thumbnailView);
        requestLayout();
    }

    @Override
    protected void releasePlayer() {
        videoView.stopPlayback();
        // Resetting the marker lets the first seek on a new player pass the 33 ms check.
        lastSeekPosition = -9223372036854775807L;
    }

    @Override
    protected void initMedia(final boolean shouldPrepareEagerly) {
        // shouldPrepareEagerly is only logged; a non-empty path is always handed to the video
        // view.
        LOG.warn("initMedia[shouldPrepareEagerly={}]", shouldPrepareEagerly);
        if (!TextUtils.isEmpty(mediaFilePath)) {
            // A previous load is disposed so an older thumbnail cannot replace the one for this
            // path.
            if (thumbnailDisposable != null) {
                thumbnailDisposable.dispose();
            }
            thumbnailDisposable = Flowable
                      .fromCallable(this::loadThumbnail)
                      .subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread())
                      .subscribe(this::showThumbnail, this::onThumbnailError);
            // The thumbnail covers the video until the first seek after preparing completes.
            videoView.setVideoPath(mediaFilePath);
        } else {
            hasError = true;
        }
    }

    private Bitmap loadThumbnail() throws IOException {
        Bitmap thumbnail = null;
        // Only local files get a thumbnail; for other URLs this returns null, which
        // Flowable.fromCallable reports as an error, so onThumbnailError logs it.
        if (UriUtils.isFileUrl(mediaFilePath)) {
            String path = UriUtils.stripScheme(mediaFilePath);
            final MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            // Takes the frame at time 0, using the closest sync frame.
            thumbnail = retriever.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            retriever.release();
        }
        return thumbnail;
    }

    private void showThumbnail(Bitmap thumbnail) {
        // The load has finished, so the reference is dropped before the frame is shown over the
        // video.
        thumbnailDisposable = null;
        thumbnailView.setImageBitmap(thumbnail);
        thumbnailView.setVisibility(VISIBLE);
    }

    private void onThumbnailError(Throwable throwable) {
        thumbnailDisposable = null;
        LOG.warn("Could not load thumbnail: {}", throwable.getMessage(), throwable);
    }

    @Override
    protected void pausePlayback() {
        // do nothing
    }

    @Override
    protected void hideControls() {
        // do nothing
    }

    @Override
    protected void playIfAllowed() {
        // do nothing
    }

    @Override
    protected void startPlayback() {
        // do nothing
    }

    @Override
    protected void stopPlayback() {
        // do nothing
    }

    @Override
    protected void onClearState() {
        // do nothing
    }

    @Override
    protected long getCurrentProgress() {
        return videoView.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return videoView.getDuration();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true marks the error as handled by this view.
        hasError = true;
        videoView.stopPlayback();
        return true;
    }

    @Override
    public void onPrepared(final MediaPlayer mp) {
        LOG.debug("onPrepared for {}", mediaFilePath);
        // The listener can only be set once the player exists; onSeekComplete removes it again, so
        // only the first seek after preparing hides the thumbnail.
        mp.setOnSeekCompleteListener(this::onSeekComplete);
        prepared = true;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        final int action = MotionEventCompat.getActionMasked(event);
        // Example: a view with alpha 0 but no error still consumes the touch; only a hidden view
        // with an error lets it through.
        if (!handled && action == MotionEvent.ACTION_DOWN) {
            final float viewAlpha = ViewUtils.getEffectiveAlpha(this);
            final float videoAlpha = getAlpha();
            final boolean alphaHidden = viewAlpha == 0f || videoAlpha == 0f;
            // treat touches as handled if the video is visible or has no error, otherwise let the touch pass through
            handled = !alphaHidden || !hasError;
        }
        return handled;
    }

    @Override
    public void seekTo(long position) {
        // skip seeks closer than 33ms to the last seek position (30fps)
        if (prepared && Math.abs(lastSeekPosition - position) > 33) {
            lastSeekPosition = position;
            // The position is narrowed to int for the video view.
            videoView.seekTo((int) position);
        }
    }

    @Override
    public void setAlpha(final float alpha) {
        super.setAlpha(alpha);
        if (getBackground() instanceof ShadowBackground) {
            ShadowBackground shadowBackground = (ShadowBackground) getBackground();
            ShadowDrawable shadowDrawable = shadowBackground.getShadowDrawable();
            if (shadowDrawable != null) {
                // The shadow only shows at full opacity, so during a fade at alpha 0.5 it is
                // hidden.
                shadowDrawable.setVisible(alpha >= 1f, false);
            }
        }
    }

    @Override
    public void setMediaFilePath(final String mediaFilePath) {
        // local paths get the file scheme, http urls are used as they are
        super.setMediaFilePath(UriUtils.isHttpUrl(mediaFilePath) ? mediaFilePath : String.format("file://%s", mediaFilePath));
        hasError = false;
    }

    //region private
    private void hideThumbnail() {
        thumbnailView.setVisibility(GONE);
        thumbnailView.setImageBitmap(null);
    }

    private void onSeekComplete(MediaPlayer mediaPlayer) {
        // Removing the listener keeps later seeks from scheduling the hide again.
        mediaPlayer.setOnSeekCompleteListener(null);
        // Hide the Videoview thumbnail after seek is complete (and hope that there will be first rendered frame)
        postDelayed(this::hideThumbnail, 250);
    }
    // end region
}
