package com.raltalor.purple.storytellingengine.android.widget.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * An animator listener that remembers whether the animation was cancelled, so that
 * onAnimationEnd can tell a cancelled run from a finished one.
 */
public class CancelAwareAnimatorListener extends AnimatorListenerAdapter {

    private boolean cancelled;

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
