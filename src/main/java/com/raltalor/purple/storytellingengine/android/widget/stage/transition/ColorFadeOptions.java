/*
 * Holds the settings a color-fade transition reads: a color string and the fade-in and fade-out
 * lengths in seconds, which ColorFadeTransition multiplies by 1000 into milliseconds.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage.transition;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ColorFadeOptions extends TransitionOptions {

    private static final Logger LOG = LoggerFactory.getLogger(ColorFadeOptions.class);

    /**
     * Passed unchanged to ColorParser.parseColor to set the overlay's background; no check is made
     * here.
     */
    private String color;

    private float fadeInDuration;

    private float fadeOutDuration;

    public ColorFadeOptions() {
        super();
    }

    public String getColor() {
        return color;
    }

    public float getFadeInDuration() {
        return fadeInDuration;
    }

    public float getFadeOutDuration() {
        return fadeOutDuration;
    }

    public void setColor(final String color) {
        this.color = color;
    }

    public void setFadeInDuration(final float fadeInFactor) {
        this.fadeInDuration = fadeInFactor;
    }

    public void setFadeOutDuration(final float fadeOutFactor) {
        this.fadeOutDuration = fadeOutFactor;
    }
}
