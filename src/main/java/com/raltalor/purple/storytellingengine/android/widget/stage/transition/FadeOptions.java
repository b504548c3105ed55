/*
 * Holds a cross-fade's total duration in seconds and the midpoint, the fraction of that duration
 * at which FadeTransition has both scenes at half opacity.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage.transition;

public class FadeOptions extends TransitionOptions {

    private float duration;

    private float midpoint;

    public FadeOptions() {
    }

    public float getDuration() {
        return duration;
    }

    public float getMidpoint() {
        return midpoint;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setMidpoint(float midpoint) {
        this.midpoint = midpoint;
    }
}
