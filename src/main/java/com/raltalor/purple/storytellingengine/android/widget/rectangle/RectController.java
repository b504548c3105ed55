/*
 * Drives a rectangle widget whose taps alternate between two action lists. Each tap first runs the
 * generic "tap" trigger. It then runs either the activate or the deactivate actions, chosen by the
 * active flag.
 */
package com.raltalor.purple.storytellingengine.android.widget.rectangle;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.StorytellingState;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.WidgetModel;
import com.raltalor.purple.storytellingengine.android.widget.WidgetTouchController;
import com.raltalor.purple.storytellingengine.android.widget.action.StorytellingAction;

import java.util.List;

/**
 * Controller of a rectangle: a styled area that, tapped, runs its activate actions, and its deactivate actions
 * on the next tap when it has any.
 */
public class RectController extends WidgetTouchController<RectWidget, RectangleView> {

    /**
     * True only between an activating tap and the next tap, and only when deactivate actions
     * exist.
     */
    private boolean active;

    public RectController(final StorytellingContext engine, final RectWidget widget,
            final AbstractWidgetController<? extends WidgetModel, ? extends View> parent) {
        super(engine, widget, parent);
    }

    @Override
    protected RectangleView createView(final ViewGroup parent) {
        return new RectangleView(engine.getSettings().getContext(), this);
    }

    @Override
    protected void initView(final View view, final ViewGroup container) {
        super.initView(view, container);
        // If neither list has actions, no tap listener is attached, so the view takes no taps
        // through this controller.
        if (!widget.getInputActions().isEmpty() || !widget.getOutputActions().isEmpty()) {
            attachTapListener(view);
        }
    }

    @Override
    protected void loadContent(final StorytellingState state, final LoadAction loadAction) {
        loadAction.execute();
    }

    @Override
    protected void onTapped(@NonNull final View v) {
        super.onTapped(v);
        final List<StorytellingAction> actions = active ? widget.getOutputActions() : widget.getInputActions();
        for (StorytellingAction action : actions) {
            executeAction(action);
        }
        // With deactivate actions, taps alternate: the first runs the activate actions and sets
        // the flag true, and the second runs the deactivate actions and sets it false. Without
        // deactivate actions the flag stays false, so every tap runs the activate actions.
        active = !active && !widget.getOutputActions().isEmpty();
    }
}
