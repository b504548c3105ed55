/*
 * Holds the transform target of one keyframe: three rotations, two integer translations and two
 * scales. ViewAnimation reads each getter into its own keyframe list, and equals and hashCode
 * compare all seven fields.
 */
package com.raltalor.purple.storytellingengine.android.widget.animation;

public class TransformValues {

    /**
     * Every field starts at 0, scales included; ViewAnimation passes the scales to the view
     * unchanged, so a keyframe whose scale was never set targets a scale of 0.
     */
    private float rotation;
    private float rotationX;
    private float rotationY;
    /**
     * Translations are whole numbers, unlike the other fields; ViewAnimation widens them to float
     * keyframe values.
     */
    private int translationX;
    private int translationY;
    private float scaleX;
    private float scaleY;

    public float getRotationX() {
        return rotationX;
    }

    public float getRotationY() {
        return rotationY;
    }

    public float getRotation() {
        return rotation;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    /**
     * Float fields use Float.compare, so NaN equals NaN and +0.0 differs from -0.0; the
     * translations compare as plain ints.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TransformValues that = (TransformValues) o;

        if (Float.compare(that.rotationX, rotationX) != 0) return false;
        if (Float.compare(that.rotationY, rotationY) != 0) return false;
        if (Float.compare(that.rotation, rotation) != 0) return false;
        if (Float.compare(that.scaleX, scaleX) != 0) return false;
        if (Float.compare(that.scaleY, scaleY) != 0) return false;
        if (translationX != that.translationX) return false;

        return (translationY == that.translationY);
    }

    public int getTranslationX() {
        return translationX;
    }

    public int getTranslationY() {
        return translationY;
    }

    public void setRotationX(float rotationX) {
        this.rotationX = rotationX;
    }

    public void setRotationY(float rotationY) {
        this.rotationY = rotationY;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setScaleX(float scaleX) {
        this.scaleX = scaleX;
    }

    public void setScaleY(float scaleY) {
        this.scaleY = scaleY;
    }

    public void setTranslationX(int translationX) {
        this.translationX = translationX;
    }

    public void setTranslationY(int translationY) {
        this.translationY = translationY;
    }

    /**
     * The field order differs from equals, which does not affect correctness; +0.0f and -0.0f both
     * hash to 0, which is allowed because unequal objects may share a hash.
     */
    @Override
    public int hashCode() {
        int result = (scaleX != +0.0f ? Float.floatToIntBits(scaleX) : 0);
        result = 31 * result + (scaleY != +0.0f ? Float.floatToIntBits(scaleY) : 0);
        result = 31 * result + (rotationX != +0.0f ? Float.floatToIntBits(rotationX) : 0);
        result = 31 * result + (rotationY != +0.0f ? Float.floatToIntBits(rotationY) : 0);
        result = 31 * result + (rotation != +0.0f ? Float.floatToIntBits(rotation) : 0);
        result = 31 * result + translationX;
        result = 31 * result + translationY;
        return result;
    }
}
