/*
 * Wraps one ValueAnimator, keeps its own finished flag through an internal listener, and lets
 * callers add listeners through a smaller four-call interface. resume starts the animator the
 * first time, continues it after a pause, and leaves a running one alone. restart runs it again
 * from the beginning.
 */
package com.raltalor.purple.storytellingengine.android.widget.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Runs one value animator of a widget animation: started on first resume, paused, sought to a time, and
 * restarted once finished.
 */
public final class PropertyAnimator {

    /**
     * Told of the animator's start, end, cancel and repeat.
     */
    public interface AnimatorListener {

        void onStart();

        void onEnd();

        void onCancel();

        void onRepeat();
    }

    private final ValueAnimator animator;

    private boolean finished;

    private PropertyAnimator(final ValueAnimator animator) {
        this.animator = animator;
        // Android calls onAnimationEnd after onAnimationCancel as well, so a cancelled run also
        // reads as finished here.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(final Animator animation) {
                finished = false;
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                finished = true;
            }
        });
    }

    public static PropertyAnimator create(final ValueAnimator animator) {
        return new PropertyAnimator(animator);
    }

    public void addListener(final AnimatorListener listener) {
        // Each call wraps the listener in a new adapter, so a listener added twice is told of
        // every event twice.
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animation) {
                listener.onStart();
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                listener.onEnd();
            }

            @Override
            public void onAnimationCancel(final Animator animation) {
                listener.onCancel();
            }

            @Override
            public void onAnimationRepeat(final Animator animation) {
                listener.onRepeat();
            }
        });
    }

    public long getDuration() {
        return animator.getDuration();
    }

    /**
     * @return the play time at which the animator ends (after its start delay)
     */
    public long getEndTime() {
        // For example, a start delay of 200 ms and a duration of 1000 ms give 1200.
        return animator.getStartDelay() + animator.getDuration();
    }

    public boolean isStarted() {
        return animator.isStarted();
    }

    public boolean isFinished() {
        return finished;
    }

    public void seekTo(final long playTime) {
        animator.setCurrentPlayTime(playTime);
    }

    public void pause() {
        animator.pause();
    }

    public void resume() {
        // A paused animator continues where it stopped, and one that was never started or has
        // ended starts from the beginning; a running one is left as it is.
        if (animator.isPaused()) {
            animator.resume();
        } else if (!animator.isStarted()) {
            animator.start();
        }
    }

    public void restart() {
        // Clears the flag at once, so isFinished reads false even before the start callback
        // arrives.
        finished = false;
        animator.start();
    }
}
