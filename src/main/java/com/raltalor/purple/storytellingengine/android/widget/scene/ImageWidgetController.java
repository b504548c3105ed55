/*
 * Runs one scene as a container of widgets and reports its progress to a single SceneListener.
 * When the base controller's ready hook runs, the listener hears onSceneChanged. When playback
 * starts with a positive widget duration, a delayed callback is posted on the engine's main
 * handler. When that callback fires, the listener hears onSceneFinished and then onSceneCompleted
 * with interrupted set to false. Stopping cancels the pending callback, so a scene stopped early
 * reports neither. The listener must be set before the ready hook runs, or the change goes
 * unreported.
 */
package com.raltalor.purple.storytellingengine.android.widget.scene;

import android.view.View;
import android.view.ViewGroup;

import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.WidgetContainerController;
import com.raltalor.purple.storytellingengine.android.widget.WidgetModel;

/**
 * Controller of a scene: loads and plays its widgets, and tells its stage when it is shown and when it has
 * played for its duration (then the stage moves on).
 */
public class ImageWidgetController extends WidgetContainerController<ContainerWidget, SceneView> {

    /**
     * Told of a scene's progress (the stage).
     */
    public interface SceneListener {

        void onSceneChanged(ImageWidgetController sourceStateController);

        void onSceneFinished(ImageWidgetController sourceStateController);

        void onSceneCompleted(boolean interrupted, ImageWidgetController sourceSceneController);
    }

    private SceneListener sceneListener;

    /**
     * Held as one instance so that removeCallbacks in onStop matches the exact Runnable that
     * onPlay posted; a new method reference each time would not be removed.
     */
    private final Runnable durationElapsed = this::onDurationElapsed;

    public ImageWidgetController(final StorytellingContext engine, final ContainerWidget widget,
            final AbstractWidgetController<? extends WidgetModel, ? extends View> parent) {
        super(engine, widget, parent);
    }

    public void setSceneListener(final SceneListener sceneListener) {
        this.sceneListener = sceneListener;
    }

    private void onDurationElapsed() {
        if (sceneListener != null) {
            sceneListener.onSceneFinished(this);
            sceneListener.onSceneCompleted(false, this);
        }
    }

    @Override
    protected SceneView createView(final ViewGroup parent) {
        return new SceneView(engine.getSettings().getContext(), this);
    }

    @Override
    protected void onReady() {
        if (sceneListener != null) {
            sceneListener.onSceneChanged(this);
        }
    }

    @Override
    protected void onPlay() {
        // The duration is in seconds, so 2.5 becomes 2500 ms. Zero or less posts nothing, and this
        // class then never reports finished or completed.
        if (widget.getDuration() > 0) {
            engine.getThreadManager().getMainHandler().postDelayed(durationElapsed, (long) (widget.getDuration() * 1000));
        }
    }

    @Override
    protected void onStop() {
        engine.getThreadManager().getMainHandler().removeCallbacks(durationElapsed);
    }
}
