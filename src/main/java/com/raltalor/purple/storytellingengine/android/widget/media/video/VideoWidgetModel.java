package com.raltalor.purple.storytellingengine.android.widget.media.video;

import com.raltalor.purple.storytellingengine.android.widget.media.MediaWidget;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Model of the video widget.
 *
 */
public class VideoWidgetModel extends MediaWidget {

    private static final Logger LOG = LoggerFactory.getLogger(VideoWidgetModel.class);

    private boolean playOnLoad;

    private boolean allowWindowModeToggle;

    /**
     * Defaults: stay inline on start, leave fullscreen at the end, and follow the app's
     * orientation.
     */
    private StartBehavior startBehavior = StartBehavior.STAY_MINIMIZED;

    private StopBehavior stopBehavior = StopBehavior.LEAVE_FULLSCREEN;

    private FullscreenOrientationMode fullscreenOrientationMode = FullscreenOrientationMode.MATCH_APP;

    @Override
    public String getType() {
        return "video";
    }

    /**
     * Sets whether to allow the video to be played in full screen or not.
     *
     * @param allowWindowModeToggle value of property to set
     */
    public void setAllowWindowModeToggle(boolean allowWindowModeToggle) {
        this.allowWindowModeToggle = allowWindowModeToggle;
    }

    public void setPlayOnLoad(boolean playOnLoad) {
        this.playOnLoad = playOnLoad;
    }

    /**
     * Defines the startup behavior inside the inline player.
     *
     * @param startBehavior value of property to set
     */
    public void setStartBehavior(StartBehavior startBehavior) {
        this.startBehavior = startBehavior;
    }

    /**
     * Defines the stop behavior inside the inline player.
     *
     * @param stopBehavior value of property to set
     */
    public void setStopBehavior(StopBehavior stopBehavior) {
        this.stopBehavior = stopBehavior;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        // The getClass comparison means a subclass instance never equals a VideoWidgetModel.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        final VideoWidgetModel that = (VideoWidgetModel) o;

        // playOnLoad is not compared, so models that differ only in it are equal. hashCode also
        // leaves it out, which keeps the two consistent.
        if (allowWindowModeToggle != that.allowWindowModeToggle) return false;
        if (startBehavior != that.startBehavior) return false;
        if (stopBehavior != that.stopBehavior) return false;
        return fullscreenOrientationMode == that.fullscreenOrientationMode;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (startBehavior != null ? startBehavior.hashCode() : 0);
        result = 31 * result + (stopBehavior != null ? stopBehavior.hashCode() : 0);
        result = 31 * result + (fullscreenOrientationMode != null ? fullscreenOrientationMode.hashCode() : 0);
        result = 31 * result + (allowWindowModeToggle ? 1 : 0);
        return result;
    }

    //region getter
    public FullscreenOrientationMode getFullscreenOrientationMode() {
        return fullscreenOrientationMode;
    }

    public boolean isPlayOnLoad() {
        return playOnLoad;
    }

    public StartBehavior getStartBehavior() {
        return startBehavior;
    }

    public StopBehavior getStopBehavior() {
        return stopBehavior;
    }

    public boolean isAllowWindowModeToggle() {
        return allowWindowModeToggle;
    }
    //endregion
}
