/*
 * A named region of the text that carries scroll events for each direction. Its min and max
 * offsets are widened by extend calls after reset, and computeMiddleOffset takes their midpoint.
 * That midpoint is both the middle-crossing line the view checks and the key used for ordering.
 * Top and bottom are set separately and bound the preload band. reset runs in the constructor and
 * again before each measure, so the extend calls and computeMiddleOffset must follow it on every
 * pass.
 */
package com.raltalor.purple.storytellingengine.android.widget.text;

import com.raltalor.purple.storytellingengine.android.BaseKeyframe;

import java.util.ArrayList;
import java.util.List;

public class TextMarker extends BaseKeyframe implements Comparable<TextMarker> {

    private String name;

    /**
     * getEvent returns the first event of a type, so a second event with the same type is never
     * found.
     */
    private final List<STMarkerEvent> events = new ArrayList<>();

    private int minOffset;

    private int maxOffset;

    private int middleOffset;

    private int top;

    private int bottom;

    public TextMarker() {
        reset();
    }

    public void addEvent(STMarkerEvent event) {
        events.add(event);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        TextMarker that = (TextMarker) o;

        if (minOffset != that.minOffset) {
            return false;
        }
        if (maxOffset != that.maxOffset) {
            return false;
        }
        if (middleOffset != that.middleOffset) {
            return false;
        }
        if (top != that.top) {
            return false;
        }
        if (bottom != that.bottom) {
            return false;
        }
        if (name != null ? !name.equals(that.name) : that.name != null) {
            return false;
        }
        return events != null ? events.equals(that.events) : that.events == null;
    }

    @Override
    public int compareTo(TextMarker other) {
        // Orders by middle offset only, so two markers with equal middles compare as 0 even when
        // other fields differ.
        return Integer.valueOf(middleOffset).compareTo(other.middleOffset);
    }

    public STMarkerEvent getEvent(STMarkerEvent.MarkerEventType type) {
        for (STMarkerEvent event : events) {
            // Each stored event needs a non-null type, because equals is called on it.
            if (event.getType().equals(type)) {
                return event;
            }
        }
        return null;
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + minOffset;
        result = 31 * result + maxOffset;
        result = 31 * result + middleOffset;
        result = 31 * result + top;
        result = 31 * result + bottom;
        result = 31 * result + (events != null ? events.hashCode() : 0);
        return result;
    }

    public int getMiddleOffset() {
        return middleOffset;
    }

    public String getName() {
        return name;
    }

    public int getBottom() {
        return bottom;
    }

    public int getTop() {
        return top;
    }

    public void reset() {
        // Sentinels let the first extend call of each kind always take its value. Top, bottom and
        // middle are left untouched.
        minOffset = Integer.MAX_VALUE;
        maxOffset = Integer.MIN_VALUE;
    }

    public void extendMaxOffset(int currentMaxOffset) {
        if (maxOffset < currentMaxOffset) {
            maxOffset = currentMaxOffset;
        }
    }

    public void computeMiddleOffset() {
        // Integer midpoint: min 1000 and max 1400 give 1200, and odd sums truncate toward zero.
        // With no extend calls, MAX_VALUE + MIN_VALUE is -1, which gives 0.
        middleOffset = (minOffset + maxOffset) / 2;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public void extendMinOffset(int currentMinOffset) {
        if (minOffset > currentMinOffset) {
            minOffset = currentMinOffset;
        }
    }
}
