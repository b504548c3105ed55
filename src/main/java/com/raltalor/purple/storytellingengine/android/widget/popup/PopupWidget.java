/*
 * Holds a popup's settings on top of the group's widgets: fade-in and fade-out durations, a
 * background color kept as a raw string, whether touches pass through to the stage, and a
 * fullscreen mode. Equality and hashing cover all of these as well as the group's own fields.
 */
package com.raltalor.purple.storytellingengine.android.widget.popup;

import com.raltalor.purple.storytellingengine.android.widget.WidgetGroup;

/**
 * Model of a popup: a group of widgets shown above the stage, faded in and out, optionally fullscreen.
 */
public class PopupWidget extends WidgetGroup {

    private float fadeInDuration;

    private float fadeOutDuration;

    /**
     * Kept as an unparsed string; no color value is read from it here.
     */
    private String backgroundColor;

    private boolean stageInteractionEnabled;

    /**
     * Defaults to OFF, so a popup whose mode is never set is not fullscreen. hashCode calls this
     * field's hashCode, so it must not be set to null.
     */
    private FullscreenMode fullscreenMode = FullscreenMode.OFF;

    @Override
    public String getType() {
        return "popup";
    }

    public float getFadeInDuration() {
        return fadeInDuration;
    }

    public void setFadeInDuration(final float fadeInDuration) {
        this.fadeInDuration = fadeInDuration;
    }

    public float getFadeOutDuration() {
        return fadeOutDuration;
    }

    public void setFadeOutDuration(final float fadeOutDuration) {
        this.fadeOutDuration = fadeOutDuration;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(final String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * @return whether touches outside the popup reach the stage below it
     */
    public boolean isTouchThrough() {
        // Backed by the stage-interaction flag, which starts false.
        return stageInteractionEnabled;
    }

    public void setStageInteractionEnabled(final boolean stageInteractionEnabled) {
        this.stageInteractionEnabled = stageInteractionEnabled;
    }

    public FullscreenMode getFullscreenMode() {
        return fullscreenMode;
    }

    public void setFullscreenMode(final FullscreenMode fullscreenMode) {
        this.fullscreenMode = fullscreenMode;
    }

    @Override
    public boolean equals(final Object o) {
        if (!super.equals(o)) return false;
        // The cast relies on super.equals having returned false for any object of another class.
        final PopupWidget that = (PopupWidget) o;
        // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the floatToIntBits values that hashCode uses.
        return Float.compare(that.fadeInDuration, fadeInDuration) == 0
                && Float.compare(that.fadeOutDuration, fadeOutDuration) == 0
                && stageInteractionEnabled == that.stageInteractionEnabled
                && fullscreenMode == that.fullscreenMode
                && (backgroundColor != null ? backgroundColor.equals(that.backgroundColor) : that.backgroundColor == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + Float.floatToIntBits(fadeInDuration);
        result = 31 * result + Float.floatToIntBits(fadeOutDuration);
        result = 31 * result + (backgroundColor != null ? backgroundColor.hashCode() : 0);
        result = 31 * result + (stageInteractionEnabled ? 1 : 0);
        result = 31 * result + fullscreenMode.hashCode();
        return result;
    }
}
