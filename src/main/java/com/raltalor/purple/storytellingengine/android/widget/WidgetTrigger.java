/*
 * Holds one named event of a widget and the ordered actions it runs; value equality covers both
 * the id and the action list.
 */
package com.raltalor.purple.storytellingengine.android.widget;

import com.raltalor.purple.storytellingengine.android.widget.action.StorytellingAction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * An event node of a widget: its type (e.g. "enter", "exit", "tap") is its id, and the actions it runs.
 */
public class WidgetTrigger {

    private String id;

    private final List<StorytellingAction> actions = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void addAction(final StorytellingAction action) {
        actions.add(action);
    }

    /**
     * Returns a read-only view: actions added later show up in it, but callers cannot change the
     * list.
     */
    public List<StorytellingAction> getActions() {
        return Collections.unmodifiableList(actions);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final WidgetTrigger that = (WidgetTrigger) o;
        // Order matters, so two triggers with the same actions in a different order are not equal.
        return (id != null ? id.equals(that.id) : that.id == null) && actions.equals(that.actions);
    }

    @Override
    public int hashCode() {
        // Hashes the mutable id and action list, so a trigger must not be changed while it sits in
        // a hash-based collection.
        return 31 * (id != null ? id.hashCode() : 0) + actions.hashCode();
    }
}
