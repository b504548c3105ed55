/*
 * Holds two ordered lists of actions for a widget, one run on activation and one on deactivation,
 * and adds both lists to the inherited equality and hash.
 */
package com.raltalor.purple.storytellingengine.android.widget;

import com.raltalor.purple.storytellingengine.android.widget.action.StorytellingAction;

import java.util.ArrayList;
import java.util.List;

/**
 * A widget with actions run when it is activated and when it is deactivated.
 */
public abstract class ActionWidget extends STWidget {

    /**
     * Both lists start empty, and the setters store the caller's list without copying, so later
     * changes to that list show here.
     */
    protected List<StorytellingAction> inputActions = new ArrayList<>();

    protected List<StorytellingAction> outputActions = new ArrayList<>();

    public List<StorytellingAction> getInputActions() {
        return inputActions;
    }

    public void setInputActions(final List<StorytellingAction> inputActions) {
        this.inputActions = inputActions;
    }

    public List<StorytellingAction> getOutputActions() {
        return outputActions;
    }

    public void setOutputActions(final List<StorytellingAction> outputActions) {
        this.outputActions = outputActions;
    }

    @Override
    public boolean equals(final Object o) {
        if (!super.equals(o)) return false;
        // super.equals has already returned false for null or for another class, so this cast
        // cannot fail.
        final ActionWidget that = (ActionWidget) o;
        return inputActions.equals(that.inputActions) && outputActions.equals(that.outputActions);
    }

    @Override
    public int hashCode() {
        // Folds the parent hash with both lists in order, covering the same fields that equals
        // compares.
        return 31 * (31 * super.hashCode() + inputActions.hashCode()) + outputActions.hashCode();
    }
}
