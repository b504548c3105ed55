/*
 * Holds scrolling settings parsed from a '|'-separated option string into a direction plus paging
 * and hide-X/hide-Y flags, with value-based equals and hashCode.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage;

import java.util.Arrays;
import java.util.List;

public class ScrollingOptions {

    private final ScrollingDirection direction;

    private final boolean pagingEnabled;

    private final boolean hideX, hideY;

    public ScrollingOptions(ScrollingDirection direction, boolean pagingEnabled, boolean hideX, boolean hideY) {
        this.direction = direction;
        this.pagingEnabled = pagingEnabled;
        this.hideX = hideX;
        this.hideY = hideY;
    }

    /**
     * Tokens must match whole, and their order does not matter. "y|pagingEnabled|x" gives X_Y with
     * paging on, and "y|hideX" gives Y with hideX set. A string with neither an "x" nor a "y"
     * token, including the empty string, gives NONE, and a null option throws
     * NullPointerException.
     */
    public static ScrollingOptions parse(String option) {
        List<String> components = Arrays.asList(option.split("\\|"));
        ScrollingDirection direction = ScrollingDirection.X;

        String dirX = ScrollingDirection.X.getValue();
        String dirY = ScrollingDirection.Y.getValue();

        if (components.contains(dirX) && components.contains(dirY)) {
            direction = ScrollingDirection.X_Y;
        } else if (components.contains(dirX) && !components.contains(dirY)) {
            direction = ScrollingDirection.X;
        } else if (!components.contains(dirX) && components.contains(dirY)) {
            direction = ScrollingDirection.Y;
        } else {
            direction = ScrollingDirection.NONE;
        }

        // Unknown tokens are ignored, and flag tokens are matched case-sensitively.
        boolean pagingEnabled = components.contains("pagingEnabled");
        boolean hideX = components.contains("hideX");
        boolean hideY = components.contains("hideY");

        return new ScrollingOptions(direction, pagingEnabled, hideX, hideY);
    }

    public ScrollingDirection getDirection() {
        return direction;
    }

    public boolean getHideX() {
        return hideX;
    }

    public boolean getHideY() {
        return hideY;
    }

    public boolean getPagingEnabled() {
        return pagingEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ScrollingOptions that = (ScrollingOptions) o;

        if (pagingEnabled != that.pagingEnabled) return false;
        if (hideX != that.hideX) return false;
        if (hideY != that.hideY) return false;
        // Enum constants compare by identity, so == gives the same answer as equals here.
        return this.direction == that.direction;

    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, so equal options hash alike.
        int result = direction != null ? direction.hashCode() : 0;
        result = 31 * result + (pagingEnabled ? 1 : 0);
        result = 31 * result + (hideX ? 1 : 0);
        result = 31 * result + (hideY ? 1 : 0);
        return result;
    }

    /**
     * Each constant carries a lower-case token, and parse looks up only the tokens of X and Y.
     */
    public enum ScrollingDirection {
        X("x"),
        Y("y"),
        X_Y("xy"),
        NONE("none");

        private final String value;

        ScrollingDirection(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }
    }
}
