package com.raltalor.purple.storytellingengine.android.widget.animation.property;

import android.util.Property;
import android.view.View;

/**
 * The pivotX of a widget's view, as key-frame animations drive it.
 */
public class PivotXProperty extends Property<View, Float> {

    public PivotXProperty() {
        super(Float.class, "pivotX");
    }

    private float progress = 1f;

    /**
     * The factor the animated values are applied with (the animation's progress towards its full offsets).
     */
    public void setProgress(final float progress) {
        this.progress = progress;
    }

    @Override
    public Float get(final View view) {
        return progress != 0f ? view.getPivotX() / progress : 0f;
    }

    @Override
    public void set(final View view, final Float value) {
        view.setPivotX(value * progress);
    }
}
