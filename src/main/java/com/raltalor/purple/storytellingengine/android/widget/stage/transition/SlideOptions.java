/*
 * Holds a slide transition's duration in seconds; SlideTransition multiplies it by 1000 and
 * truncates it to milliseconds.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage.transition;

public class SlideOptions extends TransitionOptions {

    private float duration;

    public SlideOptions() {
        super();
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }
}
