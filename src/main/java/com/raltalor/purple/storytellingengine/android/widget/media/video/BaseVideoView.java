package com.raltalor.purple.storytellingengine.android.widget.media.video;

import android.content.Context;
import android.view.MotionEvent;

import com.raltalor.purple.storytellingengine.android.widget.media.MediaPlayerView;

/**
 * Base of the video widget's views (the inline player and the scroll-driven "scrollytelling" video): maps the media
 * player steps to the video players' own, and keeps whether the video shows its controls, is in the viewport, was
 * activated by the reader and keeps playing.
 */
public abstract class BaseVideoView extends MediaPlayerView {

    protected boolean controls;

    protected boolean playbackActive;

    protected boolean activated;

    private boolean fullyInViewport;

    protected BaseVideoView(final Context context, final VideoWidgetController controller) {
        super(context, controller);
    }

    protected abstract void initMedia(boolean shouldPrepareEagerly);

    protected abstract void hideControls();

    protected abstract void playIfAllowed();

    protected abstract void onClearState();

    @Override
    protected void prepareMedia(final boolean isInteractive) {
        controls = showControls;
        initMedia(isInteractive);
    }

    @Override
    protected void resumePlayback() {
        playIfAllowed();
    }

    @Override
    protected void addControls() {
        controls = true;
    }

    @Override
    protected void removeControls() {
        controls = false;
        hideControls();
    }

    /**
     * Loads the video again from the start of its source (after an error or a changed source).
     */
    protected void reloadPlayback() {
        releasePlayer();
        onClearState();
        initMedia(true);
    }

    protected void showError(final String message) {
        reportLoadError(message);
    }

    /**
     * Keeps what the view needs to continue when it is attached again.
     */
    public void saveStateForDetach() {
    }

    public void onFullscreenButtonClicked() {
    }

    /**
     * Whether the whole video is inside the visible part of the page, as its controller reports it.
     */
    public void setVisible(final boolean visible) {
        this.fullyInViewport = visible;
    }

    public boolean isFullyInViewport() {
        return fullyInViewport;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            activated = true;
        }
        return super.onTouchEvent(event);
    }
}
