/*
 * Model of a widget that holds an ordered list of child widgets and includes that list in equality
 * and hashing.
 */
package com.raltalor.purple.storytellingengine.android.widget;

import java.util.ArrayList;
import java.util.List;

/**
 * A widget that holds child widgets (scene, popup).
 */
public abstract class WidgetGroup extends STWidget {

    protected List<STWidget> children = new ArrayList<>();

    public List<STWidget> getChildren() {
        return children;
    }

    /**
     * Returns the same live list as getChildren.
     */
    public List<STWidget> getChildWidgets() {
        return children;
    }

    public void setChildren(final List<STWidget> children) {
        // Copies the given list, whereas addChild and removeChild change the list already held.
        this.children = new ArrayList<>(children);
    }

    public void addChild(final STWidget child) {
        children.add(child);
    }

    public void removeChild(final STWidget child) {
        children.remove(child);
    }

    @Override
    public boolean equals(final Object o) {
        if (!super.equals(o)) return false;
        // Order counts: the same children in another order are not equal.
        return children.equals(((WidgetGroup) o).children);
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + children.hashCode();
    }
}
