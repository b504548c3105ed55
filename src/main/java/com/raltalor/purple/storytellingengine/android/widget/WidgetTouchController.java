/*
 * Gives touch-aware widget controllers two hooks. A tap on the view runs every action of the
 * widget's child trigger named "tap". Attaching the view to its window calls onBindView, and
 * detaching it calls onUnbindView; both are empty until a subclass overrides them. Subclasses opt
 * in to taps by calling attachTapListener from their own view setup.
 */
package com.raltalor.purple.storytellingengine.android.widget;

import android.view.View;

import androidx.annotation.NonNull;

import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.widget.action.StorytellingAction;

import app.storytelling.util.WidgetTreeUtils;

/**
 * Controller of a widget that reacts to taps (running the actions of its "tap" event) and to its view being
 * attached to and detached from the window.
 */
public abstract class WidgetTouchController<W extends WidgetModel, V extends View> extends AbstractWidgetController<W, V> {

    protected WidgetTouchController(final StorytellingContext engine, final W widget,
            final AbstractWidgetController<? extends WidgetModel, ? extends View> parentController) {
        super(engine, widget, parentController);
    }

    /**
     * A view holds a single click listener, so this replaces any click listener set on the view
     * before.
     */
    protected void attachTapListener(final View view) {
        view.setOnClickListener(this::onTapped);
    }

    protected void onTapped(@NonNull final View v) {
        // If there is no "tap" trigger, the tap runs nothing; otherwise the trigger's actions run
        // in list order.
        final WidgetTrigger trigger = WidgetTreeUtils.findChildByName(widget, "tap");
        if (trigger != null) {
            for (StorytellingAction action : trigger.getActions()) {
                executeAction(action);
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView(final View view, final android.view.ViewGroup container) {
        super.initView(view, container);
        // Each call registers one more listener, so the bind and unbind hooks run once for every
        // initView call made on the same view.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(final View v) {
                onBindView((V) view);
            }

            @Override
            public void onViewDetachedFromWindow(final View v) {
                onUnbindView((V) view);
            }
        });
    }

    protected void onBindView(@NonNull final V v) {
    }

    protected void onUnbindView(@NonNull final V v) {
    }
}
