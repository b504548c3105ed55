/*
 * Abstract FrameLayout base for media views driven by a MediaWidgetController, which sets path,
 * loop, controls, autoplay and start delay and then calls setInteractive to begin preparation.
 * start() queues a start message on a main-looper Handler for startDelay milliseconds, and
 * handleMessage turns it into startPlayback(); pause() and detaching drop any queued start.
 * Subclasses own the actual player through the abstract hooks, while this class tracks load
 * failure and completion and leaves touch, swipe and measuring decisions to the controller.
 */
package com.raltalor.purple.storytellingengine.android.widget.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class MediaPlayerView extends FrameLayout implements Handler.Callback {

    private static final Logger logger = LoggerFactory.getLogger(MediaPlayerView.class);

    private static final int MSG_START_PLAYBACK = 10;

    private final MediaWidgetController<? extends MediaWidget, ? extends MediaPlayerView> controller;

    /**
     * Bound to the main looper with this view as callback, so the queued start runs on the UI
     * thread through handleMessage.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), this);

    protected String mediaFilePath;

    protected boolean showControls;

    protected boolean loop;

    /**
     * Milliseconds; the controller converts the widget's seconds, and the value is used directly
     * as the Handler delay.
     */
    protected int startDelay;

    protected boolean autoPlay;

    /**
     * Set by subclasses when playback reaches the end; resume() reads it to choose between
     * rewinding and resuming.
     */
    protected boolean completed;

    /**
     * Set by reportLoadError and cleared only by reset(); while true, start() queues nothing.
     */
    private boolean loadFailed;

    protected boolean delayElapsed;

    protected MediaPlayerView(final Context context, final MediaWidgetController<? extends MediaWidget, ? extends MediaPlayerView> controller) {

        super(context);
        this.controller = controller;
    }

    private void cancelScheduledMessages() {

        // A null token removes every callback and message on this handler, which here means any
        // queued start.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Turns a MediaPlayer extra code into a label for the story log; codes not listed fall back to
     * the number, so 42 becomes "42".
     */
    protected static String describeMediaErrorExtra(final int extra) {

        switch (extra) {
            case MediaPlayer.MEDIA_ERROR_MALFORMED:
                return "Malformed media file";
            case MediaPlayer.MEDIA_ERROR_UNSUPPORTED:
                return "Unsupported codec";
            case MediaPlayer.MEDIA_ERROR_IO:
                return "I/O Error";
            case MediaPlayer.MEDIA_ERROR_TIMED_OUT:
                return "Timeout";
            default:
                return Integer.toString(extra);
        }
    }

    protected static String describeMediaErrorWhat(final int what) {

        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                return "Internal error";
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                return "Unknown error";
            default:
                return Integer.toString(what);
        }
    }

    // children that match their parent get the exact size, all others at most that size
    private static int measureSpecMode(final int value) {

        return value == ViewGroup.LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST;
    }

    /**
     * Stops before releasing so the subclass can still act on its player, then clears loadFailed
     * so a later start() can queue again.
     */
    public final void reset() {

        stopPlayback();
        releasePlayer();
        loadFailed = false;
    }

    /**
     * this implementation must reset and release the media player.
     */
    protected abstract void releasePlayer();

    /**
     * True while a start message is queued, from scheduleStart until it fires or pause or
     * detaching removes it.
     */
    protected boolean hasPendingStart() {

        return handler.hasMessages(MSG_START_PLAYBACK);
    }

    /**
     * Entry point for preparation; the controller calls it once path resolution finishes, passing
     * whether the widget has actions.
     */
    public final void setInteractive(final boolean isInteractive) {

        prepareMedia(isInteractive);
    }

    /**
     * prepares media playback. This should be an asynchronous operation which prepares the media
     * (ready to play) once it is complete.
     *
     * @param isInteractive media is fully interactive with actions
     */
    protected abstract void prepareMedia(boolean isInteractive);

    /**
     * Writes a WARN entry under the widget's name to the engine log, releases the player and sets
     * loadFailed, which blocks start() until reset().
     */
    protected void reportLoadError(final String description) {

        controller.getEngine()
                .getLog()
                .log(StorytellingLog.LogMessage.builder(controller.getWidget().getName())
                        .level(StorytellingLog.LogMessage.LogLevel.WARN)
                        .message("Could not load media (%s)", description)
                        .build());
        releasePlayer();
        loadFailed = true;
    }

    public void pause() {

        logger.debug("pause for {}", mediaFilePath);
        // Dropping the queued start first keeps a pending delay from starting playback after the
        // pause.
        cancelScheduledMessages();
        pausePlayback();
    }

    protected abstract void pausePlayback();

    protected abstract void removeControls();

    public void resume() {

        logger.debug("resume for {}", mediaFilePath);
        // Without autoPlay, resume leaves playback untouched.
        if (autoPlay) {
            // When the media has been completed and has a delay, the start delay should apply on resuming again.
            if (completed && startDelay > 0) {
                // Example: completed with startDelay 2000 rewinds to 0 and starts again 2 s later;
                // otherwise, or with zero delay, playback resumes at once.
                seekTo(0);
                scheduleStart();
            } else {
                resumePlayback();
            }
        }
    }

    protected abstract void resumePlayback();

    public abstract void seekTo(long time);

    public final void start() {

        logger.debug("start for {}", mediaFilePath);
        // Only queues the start; even a zero delay goes through the message queue, so playback
        // begins on a later loop pass.
        if (autoPlay && !loadFailed) {
            scheduleStart();
        }
    }

    protected void scheduleStart() {

        // Each call queues another message; nothing here removes an earlier one, and each one that
        // fires calls startPlayback().
        handler.sendEmptyMessageDelayed(MSG_START_PLAYBACK, startDelay);
    }

    protected abstract void startPlayback();

    protected abstract void stopPlayback();

    @Override
    public boolean canScrollHorizontally(final int direction) {

        return super.canScrollHorizontally(direction) || controller.canSwipeHorizontally(direction);
    }

    @Override
    public boolean canScrollVertically(final int direction) {

        return super.canScrollVertically(direction) || controller.canSwipeVertically(direction);
    }

    protected abstract long getCurrentProgress();

    public abstract long getDuration();

    public String getMediaFilePath() {

        return mediaFilePath;
    }

    public int getStartDelay() {

        return startDelay;
    }

    @Override
    public boolean handleMessage(final Message msg) {

        if (msg.what == MSG_START_PLAYBACK) {
            // Subclasses that override handleMessage pass messages on to this one, so the delayed
            // start still reaches here.
            delayElapsed = true;
            startPlayback();
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {

        // Cancels the queued start so startPlayback is not called on a view that has left the
        // window.
        cancelScheduledMessages();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {

        return controller.onInterceptTouch(this, ev);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        // the controller determines the size; visible children are measured against it
        int[] measuredSize = controller.measureChild(this, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measuredSize[0], measuredSize[1]);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children are not measured; INVISIBLE ones are.
            if (child.getVisibility() != GONE) {
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                // Each child gets this view's size, never its own pixel size from lp: EXACTLY for
                // MATCH_PARENT, otherwise as an upper bound.
                int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(measuredSize[0], measureSpecMode(lp.width));
                int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(measuredSize[1], measureSpecMode(lp.height));
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            }
        }
    }

    public void setAutoPlay(final boolean autoPlay) {

        this.autoPlay = autoPlay;
    }

    public void setLoop(final boolean loop) {

        this.loop = loop;
    }

    public void setMediaFilePath(final String mediaFilePath) {

        this.mediaFilePath = mediaFilePath;
    }

    public void setShowControls(final boolean showControls) {

        this.showControls = showControls;
    }

    /**
     * Unlike setShowControls, applies the change now by adding or removing the controls.
     */
    public void setShowControlsAndUpdate(final boolean showControls) {

        setShowControls(showControls);
        if (showControls) {
            addControls();
        } else {
            removeControls();
        }
    }

    public void setStartDelay(final int startDelay) {

        this.startDelay = startDelay;
    }

    protected abstract void addControls();
}
