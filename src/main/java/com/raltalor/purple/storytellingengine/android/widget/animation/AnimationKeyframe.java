/*
 * Holds one keyframe of a widget animation: its time, an optional transform, an interpolator name,
 * alpha, a style carrying colours, and a pivot. ViewAnimation reads these values when it builds
 * the Android keyframes, and equals and hashCode cover all seven fields so keyframe lists compare
 * by content.
 */
package com.raltalor.purple.storytellingengine.android.widget.animation;

import com.raltalor.purple.storytellingengine.android.BaseKeyframe;

import com.raltalor.purple.storytellingengine.android.widget.Style;

public class AnimationKeyframe extends BaseKeyframe {

    /**
     * Seconds from the start of the track; ViewAnimation multiplies by 1000 and divides by the
     * track duration to get the keyframe fraction.
     */
    private float time;
    private TransformValues transform;
    private String interpolatorName;
    /**
     * Alpha defaults to fully opaque and the pivot to the centre; ViewAnimation multiplies the
     * pivot by the widget's width and height, so 0.5 on a 200-wide widget gives 100.
     */
    private float alpha = 1.0f;
    /**
     * A Style rather than a single colour: ViewAnimation reads both its background colour and its
     * border colour from it.
     */
    private Style backgroundColor;
    private float pivotX = 0.5f;
    private float pivotY = 0.5f;

    public float getAlpha() {
        return alpha;
    }

    /**
     * Only the fields declared in this class are compared, and the getClass check makes instances
     * of different classes unequal. Float.compare makes NaN equal to NaN while +0.0 and -0.0
     * differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AnimationKeyframe that = (AnimationKeyframe) o;

        if (Float.compare(that.time, time) != 0) return false;
        if (Float.compare(that.alpha, alpha) != 0) return false;
        if (Float.compare(that.pivotX, pivotX) != 0) return false;
        if (Float.compare(that.pivotY, pivotY) != 0) return false;
        if (interpolatorName != null ? !interpolatorName.equals(that.interpolatorName) : that.interpolatorName != null)
            return false;
        if (transform != null ? !transform.equals(that.transform) : that.transform != null) return false;
        return backgroundColor != null ? backgroundColor.equals(that.backgroundColor) : that.backgroundColor == null;
    }

    public float getPivotX() {
        return pivotX;
    }

    public float getPivotY() {
        return pivotY;
    }

    /**
     * -0.0f is not != +0.0f, so both zeros hash to 0; equal keyframes still always share a hash,
     * which is all equals requires.
     */
    @Override
    public int hashCode() {
        int result = (time != +0.0f ? Float.floatToIntBits(time) : 0);
        result = 31 * result + (interpolatorName != null ? interpolatorName.hashCode() : 0);
        result = 31 * result + (alpha != +0.0f ? Float.floatToIntBits(alpha) : 0);
        result = 31 * result + (transform != null ? transform.hashCode() : 0);
        result = 31 * result + (backgroundColor != null ? backgroundColor.hashCode() : 0);
        result = 31 * result + (pivotX != +0.0f ? Float.floatToIntBits(pivotX) : 0);
        result = 31 * result + (pivotY != +0.0f ? Float.floatToIntBits(pivotY) : 0);
        return result;
    }

    public float getTime() {
        return time;
    }

    public Style getBackgroundColor() {
        return backgroundColor;
    }

    public String getInterpolatorName() {
        return interpolatorName;
    }

    public TransformValues getTransform() {
        return transform;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public void setPivotX(float pivotX) {
        this.pivotX = pivotX;
    }

    public void setPivotY(float pivotY) {
        this.pivotY = pivotY;
    }

    public void setTime(float time) {
        this.time = time;
    }

    public void setBackgroundColor(Style backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setInterpolatorName(String interpolatorName) {
        this.interpolatorName = interpolatorName;
    }

    public void setTransform(TransformValues transform) {
        this.transform = transform;
    }

}
