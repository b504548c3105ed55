/*
 * Model for a media widget: source path, playback flags, a start delay in seconds and the signal
 * inputs that make it interactive, with value-based equals and hashCode. Defaults are autoPlay and
 * showControls on, loop off and no delay.
 */
package com.raltalor.purple.storytellingengine.android.widget.media;

import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.SignalInput;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Basic model object for a media widget.
 */
public abstract class MediaWidget extends STWidget {

    protected boolean autoPlay = true;

    protected boolean loop;

    protected boolean showControls = true;

    protected String sourcePath;

    /**
     * Seconds; the controller multiplies by 1000 for the view, so 1.5f becomes 1500 ms.
     */
    protected float startDelay;

    /**
     * Insertion order is kept and duplicates are allowed; any entry makes the view prepare as
     * interactive.
     */
    protected final List<SignalInput> actions = new ArrayList<>();

    protected MediaWidget() { }

    @Override
    public boolean equals(final Object o) {

        if (this == o) return true;
        // Requires the exact same class, so an AudioWidget never equals a different subclass with
        // equal fields.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        final MediaWidget that = (MediaWidget) o;

        if (showControls != that.showControls) return false;
        if (loop != that.loop) return false;
        // Float.compare treats NaN as equal to NaN and +0.0f as differing from -0.0f.
        if (Float.compare(that.startDelay, startDelay) != 0) return false;
        if (autoPlay != that.autoPlay) return false;
        if (sourcePath != null ? !sourcePath.equals(that.sourcePath) : that.sourcePath != null) return false;
        return actions != null ? actions.equals(that.actions) : that.actions == null;
    }

    public void addAction(final SignalInput action) {

        actions.add(action);
    }

    public String getSourcePath() {

        return sourcePath;
    }

    @Override
    public int hashCode() {

        int result = super.hashCode();
        result = 31 * result + (sourcePath != null ? sourcePath.hashCode() : 0);
        result = 31 * result + (showControls ? 1 : 0);
        result = 31 * result + (loop ? 1 : 0);
        // -0.0f compares equal to +0.0f here, so both add 0; other values add their bit pattern.
        result = 31 * result + (startDelay != +0.0f ? Float.floatToIntBits(startDelay) : 0);
        result = 31 * result + (autoPlay ? 1 : 0);
        result = 31 * result + (actions != null ? actions.hashCode() : 0);
        return result;
    }

    public List<SignalInput> getActions() {

        // A read-only view of the live list, so later addAction calls show through it.
        return Collections.unmodifiableList(actions);
    }

    public float getStartDelay() {

        return startDelay;
    }

    public boolean isAutoPlay() {

        return autoPlay;
    }

    public boolean isLoop() {

        return loop;
    }

    public boolean isShowControls() {
        return showControls;
    }

    public void setAutoPlay(final boolean autoPlay) {

        this.autoPlay = autoPlay;
    }

    public void setSourcePath(final String sourcePath) {

        this.sourcePath = sourcePath;
    }

    public void setLoop(final boolean loop) {

        this.loop = loop;
    }

    public void setShowControls(final boolean showControls) {
        this.showControls = showControls;
    }

    public void setStartDelay(final float startDelay) {

        this.startDelay = startDelay;
    }
}
