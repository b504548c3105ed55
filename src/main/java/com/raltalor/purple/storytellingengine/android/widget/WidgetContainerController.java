/*
 * Builds one child controller per child widget, sorted by each widget's order, and passes the
 * container's lifecycle, playback, scale, visibility, state and action calls on to them. Children
 * are kept in a list, which fixes iteration order, and in a map keyed by widget id. Loading
 * finishes only after every child reports back through a shared countdown and the container view
 * has been laid out. Both animation getters return the group that resumes and pauses with
 * playback.
 */
package com.raltalor.purple.storytellingengine.android.widget;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.StorytellingState;
import com.raltalor.purple.storytellingengine.android.WidgetControllerFactory;
import com.raltalor.purple.storytellingengine.android.widget.action.StorytellingAction;
import com.raltalor.purple.storytellingengine.android.widget.animation.AnimationPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.storytelling.util.ViewUtils;

public abstract class WidgetContainerController<W extends WidgetGroup, V extends View> extends
        AbstractWidgetController<W, V> {

    static final Logger logger = LoggerFactory.getLogger(WidgetContainerController.class);

    /**
     * Lookup by child widget id in insertion order. A repeated id replaces the earlier map entry,
     * while both controllers stay in the list.
     */
    protected final Map<String, AbstractWidgetController<? extends WidgetModel, ? extends View>> childrenByName = new LinkedHashMap<>();

    /**
     * Children in sorted order. Every forwarding loop walks this list.
     */
    protected final List<AbstractWidgetController<? extends WidgetModel, ? extends View>> children = new ArrayList<>();

    protected final WidgetControllerGroup childAnimator = new WidgetControllerGroup();

    protected WidgetContainerController(StorytellingContext engine, W widget,
            AbstractWidgetController<? extends WidgetModel, ? extends View> parent) {
        super(engine, widget, parent);

        List<STWidget> childWidgets = new ArrayList<>(widget.getChildren());

        // Collections.sort is stable, so widgets with equal order keep the order in which the
        // widget group returned them.
        Collections.sort(childWidgets, WidgetContainerController::compareByOrder);

        WidgetControllerFactory widgetControllerFactory = engine.getResources().getPlaybackOptions();
        for (STWidget child : childWidgets) {
            AbstractWidgetController controller = widgetControllerFactory.createController(engine, child, this);
            // A null result leaves the widget without a controller, so it takes no part in loading
            // or forwarding.
            if (controller != null) {
                addChild(child, controller);
            }
        }

        childAnimator.setControllers(children);
    }

    private void addChild(STWidget childWidget,
            AbstractWidgetController<? extends WidgetModel, ? extends View> childController) {
        childrenByName.put(childWidget.getId(), childController);
        children.add(childController);
    }

    private static int compareByOrder(STWidget left, STWidget right) {
        return Integer.valueOf(left.getOrder()).compareTo(Integer.valueOf(right.getOrder()));
    }

    /**
     * Called once per finished child. With three children the counter goes 3, 2, 1, 0, and only
     * the call that reaches zero runs the load action, deferred until the view is laid out. A
     * count below zero means more reports arrived than there are children, and it throws.
     */
    private void onChildLoaded(AtomicInteger childrenToLoad, LoadAction loadAction) {
        int widgetsLeft = childrenToLoad.decrementAndGet();
        if (widgetsLeft == 0) {
            ViewUtils.runWhenLaidOut(view, loadAction::execute);
        } else if (childrenToLoad.get() < 0) {
            throw new IllegalStateException("Too many widgets loaded");
        }
    }

    /**
     * Ignores the id and always returns the children's animation group.
     */
    @Override
    public AnimationPlayer getAnimation(final String id) {
        return childAnimator;
    }

    @Override
    public AnimationPlayer getEnterAnimation() {
        return childAnimator;
    }

    public Map<String, AbstractWidgetController<? extends WidgetModel, ? extends View>> getChildren() {
        // A read-only view of the live map, so later changes to the children show through it.
        return Collections.unmodifiableMap(childrenByName);
    }

    @Override
    public void onActivityResult(final int requestCode, final Intent data) {
        // Children receive the result before this controller handles it itself.
        for (AbstractWidgetController<? extends WidgetModel, ? extends View> child : children) {
            child.onActivityResult(requestCode, data);
        }

        super.onActivityResult(requestCode, data);
    }

    @Override
    protected void loadContent(final StorytellingState state, final LoadAction loadAction) {
        // With no children, the load action runs at once and does not wait for layout.
        if (children.isEmpty()) {
            loadAction.execute();
        } else {
            int widgetCount = children.size();
            AtomicInteger childrenToLoad = new AtomicInteger(widgetCount);

            // One listener instance is shared by all children, and each child's report counts down
            // the same counter.
            LoadListener childLoadListener = () -> onChildLoaded(childrenToLoad, loadAction);

            for (int i = 0; i < widgetCount; ++i) {
                AbstractWidgetController<? extends WidgetModel, ? extends View> child = children.get(i);
                child.load(state, childLoadListener);
            }
        }
    }

    @Override
    public void onStorytellingAction(final StorytellingAction action) {
        logger.trace("{}{}\n" +
                "{}\tonStorytellingAction[action={}]", getIndent(), getClass().getSimpleName(),
                getIndent(), action);
        int widgetCount = children.size();
        for (int i = 0; i < widgetCount; ++i) {
            AbstractWidgetController<? extends WidgetModel, ? extends View> child = children.get(i);
            child.onStorytellingAction(action);
        }
    }

    @Override
    protected void onPlayingChanged(final boolean isPlaying) {
        // The container's own playing state is updated first, then the children and the animation
        // group follow.
        super.onPlayingChanged(isPlaying);

        int widgetCount = children.size();
        for (int i = 0; i < widgetCount; ++i) {
            AbstractWidgetController<? extends WidgetModel, ? extends View> child = children.get(i);
            child.setPlaying(isPlaying);
        }

        if (isPlaying) {
            childAnimator.resume();
        } else {
            childAnimator.pause();
        }
    }

    @Override
    protected void onPreload() {
        if (!children.isEmpty()) {
            for (int i = 0, widgetCount = children.size(); i < widgetCount; ++i) {
                AbstractWidgetController<? extends WidgetModel, ? extends View> widgetController = children.get(i);
                widgetController.preload();
            }
        }
    }

    @Override
    protected void onUnload() {
        for (int i = 0, widgetCount = children.size(); i < widgetCount; ++i) {
            AbstractWidgetController<? extends WidgetModel, ? extends View> widgetController = children.get(i);

            // Only children whose state lies at or after LOADING in the enum's declaration order
            // are unloaded. Children that have not started loading are left as they are.
            if (widgetController.getState().ordinal() >= AbstractWidgetController.WidgetState.LOADING.ordinal()) {
                widgetController.unload();
            }
        }
    }

    @Override
    public void destroy() {
        // Children are destroyed before the container itself.
        for (int i = 0, widgetCount = children.size(); i < widgetCount; ++i) {
            AbstractWidgetController<? extends WidgetModel, ? extends View> widgetController = children.get(i);
            widgetController.destroy();
        }

        super.destroy();
    }

    @Override
    public boolean handleParentAction(final AbstractWidgetController<? extends WidgetModel, ? extends View> caller,
            final StorytellingAction action) {
        // The container tries its own handling first, then offers the action to each child with
        // itself as caller. It skips the child that passed the action up, so the action does not
        // bounce back, and the first child that handles it ends the search.
        if (super.handleParentAction(caller, action)) {
            return true;
        }

        int widgetCount = children.size();
        for (int i = 0; i < widgetCount; ++i) {
            AbstractWidgetController<? extends WidgetModel, ? extends View> child = children.get(i);

            if (child != caller && child.handleParentAction(this, action)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
        for (int i = 0, childSize = children.size(); i < childSize; i++) {
            AbstractWidgetController<? extends WidgetModel, ? extends View> controller = children.get(i);
            controller.setScale(scale);
        }
    }

    @Override
    public void saveState(final StorytellingState state) {
        super.saveState(state);
        int widgetCount = children.size();
        for (int i = 0; i < widgetCount; ++i) {
            AbstractWidgetController<? extends WidgetModel, ? extends View> child = children.get(i);

            child.saveState(state);
        }
    }

    @Override
    public boolean handleStageAction(final StorytellingAction action) {
        // A handled action ends the search only while it is enabled. A disabled action is still
        // offered to every child, and the method then returns false.
        if (super.handleStageAction(action)) {
            if (action.isEnabled()) {
                return true;
            }
        }
        for (int i = 0, size = children.size(); i < size; i++) {
            AbstractWidgetController<? extends WidgetModel, ? extends View> child = children.get(i);

            if (child.handleStageAction(action)) {
                if (action.isEnabled()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onVisibilityChanged(final Rect bounds) {
        // Children see the new bounds before the container does.
        for (int i = 0, size = children.size(); i < size; i++) {
            children.get(i).onVisibilityChanged(bounds);
        }
        super.onVisibilityChanged(bounds);
    }

    @Override
    protected void initView(final View view, final ViewGroup container) {
        super.initView(view, container);

        // The view must be a WidgetContainerView or the cast throws ClassCastException. Each
        // child's view is attached and added in sorted order, after the container's own
        // initialization.
        WidgetContainerView containerView = (WidgetContainerView) view;

        for (int i = 0, childSize = children.size(); i < childSize; i++) {
            AbstractWidgetController<? extends WidgetModel, ? extends View> child = children.get(i);
            containerView.addView(child.attachView(containerView));
        }
    }

}
