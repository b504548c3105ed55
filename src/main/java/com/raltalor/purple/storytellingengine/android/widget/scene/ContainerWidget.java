/*
 * Holds a scene's duration and its ordered signal inputs on top of the group's widgets; equality
 * and hashing cover both.
 */
package com.raltalor.purple.storytellingengine.android.widget.scene;

import com.raltalor.purple.storytellingengine.android.widget.SignalInput;
import com.raltalor.purple.storytellingengine.android.widget.WidgetGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Model of a scene: a group of widgets shown together on a stage, with its duration and signal inputs.
 */
public class ContainerWidget extends WidgetGroup {

    private float duration;

    private final List<SignalInput> signalInputs = new ArrayList<>();

    @Override
    public String getType() {
        return "scene";
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(final float duration) {
        this.duration = duration;
    }

    public void addSignalInput(final SignalInput signalInput) {
        signalInputs.add(signalInput);
    }

    public List<SignalInput> getSignalInputs() {
        // Returns a read-only view: later addSignalInput calls show through, but callers cannot
        // add or remove entries.
        return Collections.unmodifiableList(signalInputs);
    }

    @Override
    public boolean equals(final Object o) {
        if (!super.equals(o)) return false;
        final ContainerWidget that = (ContainerWidget) o;
        // Float.compare makes NaN durations equal and keeps 0.0 apart from -0.0, in step with
        // floatToIntBits in hashCode; signal inputs must match in the same order.
        return Float.compare(that.duration, duration) == 0 && signalInputs.equals(that.signalInputs);
    }

    @Override
    public int hashCode() {
        return 31 * (31 * super.hashCode() + Float.floatToIntBits(duration)) + signalInputs.hashCode();
    }
}
