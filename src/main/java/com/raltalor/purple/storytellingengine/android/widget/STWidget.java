package com.raltalor.purple.storytellingengine.android.widget;

/**
 * A widget that is drawn inside a scene or popup: ordered by its view position, and touchable as its
 * tangibility says.
 */
public abstract class STWidget extends WidgetModel {

    public enum TangibilityType {
        ALL
    }

    protected TangibilityType tangibility;

    public int getOrder() {
        return viewPosition;
    }

    public TangibilityType getTangibility() {
        return tangibility;
    }

    @Override
    public boolean equals(final Object o) {
        if (!super.equals(o)) return false;
        return tangibility == ((STWidget) o).tangibility;
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + (tangibility != null ? tangibility.hashCode() : 0);
    }
}
