/*
 * Adds a status string to transition settings, starting as "wait"; isWaiting is true only for
 * exactly "wait", so null or any other value gives false.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage.transition;

import com.raltalor.purple.storytellingengine.android.BaseKeyframe;

public abstract class TransitionOptions extends BaseKeyframe {

    protected String status = "wait";

    protected TransitionOptions() {
    }

    public boolean isWaiting() {
        return "wait".equals(status);
    }

    public void setStatus(final String status) {
        this.status = status;
    }
}
