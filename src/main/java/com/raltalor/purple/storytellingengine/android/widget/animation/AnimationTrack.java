/*
 * Describes one animation of a widget as an action: its ordered keyframes, a duration in seconds,
 * a repeat string and a default interpolator name. ViewAnimation turns a track into an Android
 * animator, and equals and hashCode extend the base action's with these four fields.
 */
package com.raltalor.purple.storytellingengine.android.widget.animation;

import com.raltalor.purple.storytellingengine.android.widget.action.StorytellingAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AnimationTrack extends StorytellingAction {

    /**
     * Keyframes keep insertion order; ViewAnimation treats index 0 as the first keyframe, and
     * equals compares the lists in order.
     */
    private List<AnimationKeyframe> keyframes = new ArrayList<>();
    /**
     * Seconds; ViewAnimation multiplies by 1000, so 1.5 becomes a 1500 ms animator.
     */
    private double duration;
    /**
     * Parsed by InterpolatorFactory.parseIterationCount into the animator's repeat setting.
     */
    private String repeat;
    /**
     * Used for keyframes after the first that name no interpolator of their own.
     */
    private String interpolator;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        AnimationTrack that = (AnimationTrack) o;

        if (Double.compare(that.duration, duration) != 0) return false;
        if (interpolator != null ? !interpolator.equals(that.interpolator) : that.interpolator != null) return false;
        if (keyframes != null ? !keyframes.equals(that.keyframes) : that.keyframes != null) return false;
        return !(repeat != null ? !repeat.equals(that.repeat) : that.repeat != null);

    }

    /**
     * Always false for this action type.
     */
    @Override
    public boolean isBlocking() {
        return false;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        long temp;
        temp = Double.doubleToLongBits(duration);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (interpolator != null ? interpolator.hashCode() : 0);
        result = 31 * result + (keyframes != null ? keyframes.hashCode() : 0);
        result = 31 * result + (repeat != null ? repeat.hashCode() : 0);
        return result;
    }

    public void addKeyframe(AnimationKeyframe keyframe) {
        keyframes.add(keyframe);
    }

    public double getDuration() {
        return duration;
    }

    /**
     * A read-only view: callers cannot modify it, but it reflects keyframes added later through
     * addKeyframe.
     */
    public List<AnimationKeyframe> getKeyframes() {
        return Collections.unmodifiableList(keyframes);
    }

    public String getRepeat() {
        return repeat;
    }

    public String getInterpolator() {
        return interpolator;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public void setInterpolator(String interpolator) {
        this.interpolator = interpolator;
    }

}
