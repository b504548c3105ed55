package com.raltalor.purple.storytellingengine.android;

import android.view.View;

import com.raltalor.purple.storytellingengine.android.view.StorytellingView;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.SignalDispatcher;
import com.raltalor.purple.storytellingengine.android.widget.WidgetModel;
import com.raltalor.purple.storytellingengine.android.widget.action.StorytellingAction;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageController;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.TransitionManager;

/**
 * Provides methods to access the current context of the storytelling engine.
 */
public interface StorytellingContext {

    /**
     * Returns `true` if the context is ready, `false` otherwise.
     */
    boolean isReady();

    /**
     * Returns the current state value of this [StorytellingContext].
     *
     * @return the current state value
     */
    StorytellingState getState();

    /**
     * Returns the [StageController].
     *
     * @return the instance of [StageController]
     */
    StageController getStage();

    /**
     * Adds a [AbstractWidgetController].
     *
     * @param widgetController the new [AbstractWidgetController] instance
     */
    void addWidgetController(AbstractWidgetController<? extends WidgetModel, ? extends View> widgetController);

    /**
     * Returns an extra.
     *
     * @param key the key to the extra
     * @return the value of the extra
     */
    <T> T getExtra(String key);

    /**
     * Sets the _loading_ state.
     *
     * @param loading `true` if in loading state
     */
    void setLoading(boolean loading);

    /**
     * Resets the story context.
     */
    void reset();

    /**
     * Returns the [SignalDispatcher].
     *
     * @return the [SignalDispatcher]
     */
    SignalDispatcher getWidgetManager();

    /**
     * A [ThreadManager] for this {@link StorytellingContext}.
     *
     * @return the {@link ThreadManager}
     */
    ThreadManager getThreadManager();

    /**
     * A [StorytellingEngineRegistry] for this [StorytellingContext].
     *
     * @return the [StorytellingEngineRegistry]
     */
    StorytellingEngineRegistry getSettings();

    /**
     * Returns the base URL of this story.
     *
     * @return the base URL
     */
    String getBaseUrl();

    /**
     * Returns whether debug mode in this [StorytellingContext] is enabled.
     *
     * @return `true` if debug mode is enabled, `false` otherwise
     */
    boolean isDebug();

    /**
     * Returns a [StorytellingLog] to log information.
     *
     * @return the {@link StorytellingLog}
     */
    StorytellingLog getLog();

    /**
     * Returns an [EngineConfig] for this [StorytellingContext].
     *
     * @return the [EngineConfig]
     */
    EngineConfig getResources();

    /**
     * Returns the [StorytellingView] of this [StorytellingContext].
     *
     * @return the [StorytellingView]
     */
    StorytellingView getView();

    /**
     * Sets a state value for a given key.
     *
     * @param key the key of the state value
     * @param state the state value
     */
    void setState(String key, StorytellingState state);

    /**
     * Returns the [TransitionManager].
     *
     * @return the [TransitionManager]
     */
    TransitionManager getTransitionManager();

    /**
     * Hands an action that no widget runs itself (a link, a file, an action URL) to the engine's host.
     *
     * @return true if the engine has a host that took it
     */
    boolean dispatchAction(StorytellingAction action);

}
