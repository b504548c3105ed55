/*
 * Pairs a scroll direction with the ordered actions to run when a text marker is crossed in that
 * direction. A marker can hold several of these and looks one up by its type. setActions stores a
 * copy of the given list and getActions returns a read-only view, so callers cannot change the
 * stored actions.
 */
package com.raltalor.purple.storytellingengine.android.widget.text;

import com.raltalor.purple.storytellingengine.android.widget.action.StorytellingAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class STMarkerEvent {

    private MarkerEventType type;

    private List<StorytellingAction> actions = new ArrayList<>();

    public List<StorytellingAction> getActions() {
        return Collections.unmodifiableList(actions);
    }

    public MarkerEventType getType() {
        return type;
    }

    public void setActions(List<StorytellingAction> actions) {
        // The list is copied, so later changes to the caller's list do not affect this event; a
        // null argument throws NullPointerException from the ArrayList constructor.
        this.actions = new ArrayList<>(actions);
    }

    public void setType(MarkerEventType type) {
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        STMarkerEvent that = (STMarkerEvent) o;

        if (type != that.type) {
            return false;
        }
        return actions != null ? actions.equals(that.actions) : that.actions == null;
    }

    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (actions != null ? actions.hashCode() : 0);
        return result;
    }

    public enum MarkerEventType {

        SCROLL_UP("scroll_up"), SCROLL_DOWN("scroll_down");

        private final String value;

        MarkerEventType(String value) {
            this.value = value;
        }

        /**
         * Searches the constants in declaration order for a matching key, so "scroll_down" gives
         * SCROLL_DOWN. Any other string, including null, falls through to the
         * IllegalArgumentException.
         */
        public static MarkerEventType fromValue(String value) {
            for (MarkerEventType item : MarkerEventType.values()) {
                if (item.value.equals(value)) {
                    return item;
                }
            }
            throw new IllegalArgumentException("Unknown value " + value);
        }
    }
}
