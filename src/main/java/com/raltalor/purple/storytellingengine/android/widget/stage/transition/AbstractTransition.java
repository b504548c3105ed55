package com.raltalor.purple.storytellingengine.android.widget.stage.transition;

import com.raltalor.purple.storytellingengine.android.widget.scene.ImageWidgetController;

import com.raltalor.purple.storytellingengine.android.widget.scene.SceneView;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageController;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The {@link AbstractTransition} is an abstract base class for all transitions. Subclasses are
 * responsible for implementing the logic for the actual transition in
 * {@link #doTransition(StageView, SceneView, SceneView)}.
 *
 * @param <T> the type of the {@link TransitionOptions} of this transition
 */
public abstract class AbstractTransition<T extends TransitionOptions> {

    private static final Logger LOG = LoggerFactory.getLogger(AbstractTransition.class);

    /**
     * Available directions a transition can run in.
     */
    public enum Direction {
        FORWARDS,
        BACKWARDS
    }

    /**
     * A listener for notifications about transition events.
     */
    public interface TransitionListener {

        /**
         * Called when a transition ends.
         *
         * @param transition the transition which ended
         */
        void onTransitionEnd(AbstractTransition<? extends TransitionOptions> transition);

        /**
         * Called when a transition starts.
         *
         * @param transition the transition which started
         */
        void onTransitionStart(AbstractTransition<? extends TransitionOptions> transition);

        /**
         * Called when a transition is cancelled.
         *
         * @param transition the transition which was cancelled
         */
        void onTransitionCancel(AbstractTransition<? extends TransitionOptions> transition);
    }

    protected ImageWidgetController fromScene;

    protected ImageWidgetController toScene;

    protected StageController stage;

    protected TransitionListener listener;

    protected Direction direction;

    /**
     * Options are fixed at construction. The setters below can be changed freely until perform()
     * runs.
     */
    protected final T options;

    protected AbstractTransition(final T options) {
        this.options = options;
        // Direction stays FORWARDS until setDirection is called. Of the shown subclasses, only
        // SlideTransition reads it.
        this.direction = Direction.FORWARDS;
    }

    private void validate() {
        // The identity check runs before the null checks, so when both scenes are null this
        // reports them as the same scene rather than as null.
        if (toScene == this.fromScene) {
            throw new IllegalStateException(String.format("mFromScene and mToScene cannot be the same, mFromScene: %s, mToScene: %s", fromScene, toScene));
        } else if (stage == null) {
            throw new IllegalStateException("mStage cannot be null");
        } else if (fromScene == null) {
            throw new IllegalStateException("mFromScene cannot be null");
        } else if (toScene == null) {
            throw new IllegalStateException("mToScene cannot be null");
        }
    }

    /**
     * In the shown subclasses, cancel() clears the listener before cancelling, so an explicit
     * cancel sends no cancel event to the old listener.
     */
    public abstract void cancel();

    /**
     * Derived classes need to implement this method, all logic of the transition must be
     * implemented here and all the needed animation and actions must be performed.
     *
     * @param stageView     the view of the stage
     * @param fromSceneView the view of the scene being left
     * @param toSceneView   the view of the scene being entered
     */
    protected abstract void doTransition(final StageView stageView, final SceneView fromSceneView, final SceneView toSceneView);

    /**
     * Does nothing when no listener is set. The same holds for the end and start events.
     */
    protected void fireTransitionCancelEvent() {
        LOG.debug("fireTransitionCancelEvent for transition {}", this);
        if (listener != null) {
            listener.onTransitionCancel(this);
        }
    }

    /**
     * Used by derived classes in order to provide their {@link TransitionListener#onTransitionEnd(AbstractTransition) end}
     * to the listener.
     */
    protected void fireTransitionEndEvent() {
        LOG.debug("fireTransitionEndEvent for transition {}", this);
        if (listener != null) {
            listener.onTransitionEnd(this);
        }
    }

    /**
     * Used by derived classes in order to provide their {@link TransitionListener#onTransitionStart(AbstractTransition) start}
     * to the listener.
     */
    protected void fireTransitionStartEvent() {
        LOG.debug("fireTransitionStartEvent for transition {}", this);
        if (listener != null) {
            listener.onTransitionStart(this);
        }
    }

    public ImageWidgetController getFromScene() {
        return fromScene;
    }

    public ImageWidgetController getToScene() {
        return toScene;
    }

    /**
     * Performs all validation needed being sure the transition will work,
     * then delegates the process to the concrete {@link #doTransition(StageView, SceneView, SceneView)}
     * method.
     * <b>Note:</b> never override this method, use {@link #doTransition(StageView, SceneView, SceneView)} instead.
     */
    public final AbstractTransition<T> perform() {
        validate();

        // The stage view may be null; this is handled by the check below rather than by
        // validate().
        final StageView stageView = stage.getStageView();

        final SceneView sceneViewFrom = fromScene.getView();
        final SceneView sceneViewTo = toScene.getView();

        // Any missing view skips the animation entirely. A start and end pair is still fired so
        // the listener always sees the transition finish.
        if (sceneViewFrom != null && sceneViewTo != null && stageView != null) {
            doTransition(stageView, sceneViewFrom, sceneViewTo);
        } else {
            LOG.warn("Cannot perform transition with null views");
            fireTransitionStartEvent();
            fireTransitionEndEvent();
        }

        return this;
    }

    /**
     * Setters return this for chaining. Nothing is checked until perform() calls validate().
     */
    public AbstractTransition<T> setDirection(Direction direction) {
        this.direction = direction;
        return this;
    }

    public AbstractTransition<T> setFromScene(ImageWidgetController fromScene) {
        this.fromScene = fromScene;
        return this;
    }

    public AbstractTransition<T> setStage(StageController stage) {
        this.stage = stage;
        return this;
    }

    public AbstractTransition<T> setToScene(ImageWidgetController toScene) {
        this.toScene = toScene;
        return this;
    }

    public AbstractTransition<T> setListener(TransitionListener listener) {
        this.listener = listener;
        return this;
    }
}
