/*
 * Drives a widget's keyframe animations through a list of property animators built from its
 * tracks. start hands each track to the subclass's createAnimators and registers this object as
 * listener on every animator that comes back. pause, resume and seekTo then fan out to all
 * animators, and registered listeners hear about pause, resume and the end of the whole set. onEnd
 * counts animator ends and fires the listeners' onEnd once every animator has ended, unless a
 * cancel arrived since the last start. setProgress hands progress to the subclass before
 * realigning the animators.
 */
package com.raltalor.purple.storytellingengine.android.widget.animation;

import android.view.View;
import android.view.animation.Interpolator;

import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.widget.WidgetModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.storytelling.util.InterpolatorFactory;

public abstract class AbstractAnimation implements AnimationPlayer,
        PropertyAnimator.AnimatorListener {

    protected final StorytellingContext context;
    protected final WidgetModel widget;
    protected final List<AnimationTrack> tracks;
    protected final List<PropertyAnimator> animators;
    protected final Set<AnimationListener> listeners;
    protected final Set<Object> participants;
    private static final Logger LOGGER = LoggerFactory.getLogger(AbstractAnimation.class);
    /**
     * Mode string; only the value scrollytelling changes behaviour here, in updateAnimators.
     */
    private final String type;
    /**
     * Number of animators that have ended in the current round; onEnd compares it with
     * animators.size() and resets it to 0 once all have ended.
     */
    private final AtomicInteger finishedCount = new AtomicInteger();
    private boolean reverse;
    private boolean finished;
    private boolean cancelled;
    private long totalDuration;
    /**
     * Last position passed to seekTo, in milliseconds; updateAnimators seeks back to it in
     * scrollytelling mode.
     */
    private long seekPosition;

    protected AbstractAnimation(StorytellingContext context, WidgetModel widget, List<AnimationTrack> tracks,
                                String type) {
        this.context = context;
        this.widget = widget;
        // The caller's list is copied, so later changes to that list do not alter this animation's
        // tracks.
        this.tracks = new ArrayList<>(tracks);
        this.type = type;
        this.animators = new ArrayList<>();
        this.listeners = new HashSet<>();
        this.participants = new HashSet<>();
    }

    /**
     * Returns value/total as a float capped at 1: the division runs in BigDecimal at 20 decimal
     * places with half-up rounding, so 500/2000 gives 0.25 and 3000/2000 gives 1.5, clamped to 1.
     * A total of 0 returns 0 instead of dividing by zero; negative inputs are not clamped from
     * below.
     */
    protected static float fraction(long value, long total) {
        if (total == 0) {
            return 0.f;
        }
        final BigDecimal ratio = BigDecimal
                .valueOf(value)
                .divide(BigDecimal.valueOf(total), 20, BigDecimal.ROUND_HALF_UP);
        return Math.min(ratio.floatValue(), 1.f);
    }

    /**
     * Always builds a ViewAnimation, whatever the type string says.
     */
    public static AbstractAnimation create(StorytellingContext context, WidgetModel widget,
                                           List<AnimationTrack> tracks, String type) {
        return new ViewAnimation(context, widget, tracks, type);
    }

    // Uses the first non-null name; falls back to the factory's default for null.
    protected static Interpolator interpolatorFor(String... names) {
        for (String name : names) {
            if (name == null) {
                continue;
            }
            return InterpolatorFactory.parseInterpolator(name);
        }
        return InterpolatorFactory.parseInterpolator(null);
    }

    protected static float sum(float a, float b) {
        return a + b;
    }

    /**
     * Animators for every track go into a fresh list before it replaces the contents of animators,
     * so the field holds either the old set or the complete new one. Each new animator reports
     * back to this object, and totalDuration keeps the longest animator duration seen.
     */
    private void buildAnimators(View view) {
        @SuppressWarnings("UnnecessaryLocalVariable")
        final List<AnimationTrack> tracks = this.tracks;
        final List<PropertyAnimator> newAnimators = new ArrayList<>();
        for (AnimationTrack track : tracks) {
            newAnimators.addAll(createAnimators(view, track));
        }
        for (PropertyAnimator animator : newAnimators) {
            animator.addListener(this);
            totalDuration = Math.max(totalDuration, animator.getDuration());
        }
        animators.clear();
        animators.addAll(newAnimators);
    }

    /**
     * Chooses a seek target for each animator; the conditions are checked in order, so the first
     * matching case wins. Outside the reverse cases, a scrollytelling animation is put back at the
     * position last given to seekTo, and any other type is left where it is.
     */
    private void updateAnimators() {
        final boolean useEndPosition = reverse && !finished;
        final int size = animators.size();
        for (int i = 0; i < size; i++) {
            final PropertyAnimator animator = animators.get(i);
            if ((animator.isStarted() || animator.isFinished()) && useEndPosition) {
                animator.seekTo(animator.getEndTime());
            } else if (reverse && finished) {
                animator.seekTo(animator.getDuration());
            } else if ("scrollytelling".equals(type)) {
                animator.seekTo(seekPosition);
            }
        }
    }

    @Override
    public void onCancel() {
        LOGGER.debug("onAnimationCancel[widget={}]", widget);
        cancelled = true;
    }

    /**
     * Ends are ignored after onCancel until the next onStart clears the flag. With three
     * animators, the third counted end brings the count to 3, marks the animation finished,
     * notifies listeners and sets the count back to 0 for the next round.
     */
    @Override
    public void onEnd() {
        LOGGER.debug("onAnimationEnd[widget={}]", widget);
        if (cancelled) {
            LOGGER.debug("onAnimationEnd[widget={}] -> cancelled", widget);
            return;
        }
        if (finishedCount.incrementAndGet() == animators.size()) {
            LOGGER.debug("onAnimationEnd[widget={}] -> all finished", widget);
            finished = true;
            // Listeners are iterated over a copy so a callback may add or remove listeners without
            // disturbing the loop.
            for (final AnimationListener listener : new HashSet<>(listeners)) {
                listener.onEnd(widget);
            }
            finishedCount.set(0);
        }
    }

    @Override
    public boolean hasAnimations() {
        return !tracks.isEmpty();
    }

    /**
     * Animators that already finished are restarted from the beginning instead of resumed;
     * listeners are told only after every animator has been handled.
     */
    @Override
    public void resume() {
        LOGGER.debug("resume[widget={}]", widget);
        for (final PropertyAnimator animator : animators) {
            if (!animator.isFinished()) {
                animator.resume();
            } else {
                animator.restart();
            }
        }
        for (final AnimationListener listener : new HashSet<>(listeners)) {
            listener.onResume(widget);
        }
    }

    /**
     * The subclass receives the progress first, then updateAnimators realigns the animators.
     */
    @Override
    public void setProgress(float progress) {
        applyProgress(progress);
        updateAnimators();
    }

    /**
     * Only builds the animators for the given view; nothing in this class starts them.
     */
    @Override
    public void start(View view) {
        buildAnimators(view);
    }

    @Override
    public void onRepeat() {
        LOGGER.debug("onAnimationRepeat[widget={}]", widget);
    }

    /**
     * Clearing the cancel flag here lets the ends of a new run count again in onEnd.
     */
    @Override
    public void onStart() {
        LOGGER.debug("onAnimationStart[widget={}]", widget);
        cancelled = false;
    }

    protected abstract List<PropertyAnimator> createAnimators(View view, AnimationTrack track);

    /**
     * Returns null when there are no tracks, so callers must check.
     */
    protected AnimationTrack firstTrack() {
        if (!tracks.isEmpty()) {
            return tracks.get(0);
        } else {
            return null;
        }
    }

    @Override
    public void pause() {
        LOGGER.debug("pause[widget={}]", widget);
        for (final PropertyAnimator animator : animators) {
            animator.pause();
        }
        for (final AnimationListener listener : new HashSet<>(listeners)) {
            listener.onPause(widget);
        }
    }

    protected abstract void applyProgress(float progress);

    /**
     * Moves every animator to the same time in milliseconds and remembers it for updateAnimators.
     */
    @Override
    public void seekTo(long millis) {
        for (final PropertyAnimator animator : animators) {
            animator.seekTo(millis);
        }
        seekPosition = millis;
    }
}
