/*
 * Drives one widget through CREATED, LOADING, READY and DESTROYED while owning its view. load
 * moves to LOADING, may restore saved state, then hands a LoadAction to the subclass's
 * loadContent. Only that action's execute moves to READY; it then calls onReady and, if
 * setPlaying(true) came first, onPlay. unload sends the widget back to CREATED so load can run
 * again, and destroy ends the cycle and detaches the view. Controllers form a tree through
 * parentController: swipe checks and dispatchAction climb it, and executeAction climbs it to the
 * nearest StageController or falls back to the engine's stage.
 */
package com.raltalor.purple.storytellingengine.android.widget;

import android.content.Intent;
import android.graphics.Rect;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.StorytellingState;
import com.raltalor.purple.storytellingengine.android.graphics.DrawableFactory;
import com.raltalor.purple.storytellingengine.android.graphics.ForegroundDrawable;
import com.raltalor.purple.storytellingengine.android.graphics.ShadowBackground;
import com.raltalor.purple.storytellingengine.android.widget.action.StorytellingAction;
import com.raltalor.purple.storytellingengine.android.widget.animation.AnimationPlayer;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageController;

/**
 * Base of the controllers of the widgets: binds a widget model to its view and takes it through its life:
 * created, loading (its content), ready (and playing or stopped), and destroyed. Actions are handed up to the
 * stage, which queues and runs them.
 *
 * @param <W> the widget model
 * @param <V> the widget's view
 */
public abstract class AbstractWidgetController<W extends WidgetModel, V extends View> {

    /**
     * States move forward through load, except that unload sends LOADING or READY back to CREATED;
     * destroy sets DESTROYED whatever the state was.
     */
    public enum WidgetState {
        CREATED,
        LOADING,
        READY,
        DESTROYED
    }

    /**
     * Told once the widget's content is loaded.
     */
    public interface LoadListener {
        void onLoaded();
    }

    /**
     * Handed to {@link #loadContent(StorytellingState, LoadAction)}: executed once the content is loaded, it makes
     * the widget ready.
     */
    public final class LoadAction {

        private final LoadListener listener;

        /**
         * Set on the first successful execute, so later calls, such as a loader reporting twice,
         * do nothing.
         */
        private boolean executed;

        LoadAction(final LoadListener listener) {
            this.listener = listener;
        }

        /**
         * Does nothing when the controller has left LOADING in the meantime, for example after
         * unload or destroy during loading, so late content never makes an unloaded widget ready.
         * Otherwise it marks READY, calls onReady, starts playback if setPlaying(true) arrived
         * while loading, and tells the listener last.
         */
        public void execute() {
            if (executed || state != WidgetState.LOADING) {
                return;
            }
            executed = true;
            state = WidgetState.READY;
            onReady();
            if (playing) {
                onPlay();
            }
            if (listener != null) {
                listener.onLoaded();
            }
        }
    }

    protected final StorytellingContext engine;

    protected final W widget;

    protected V view;

    /**
     * Null for a root controller; the tree walks and getIndent stop there.
     */
    private final AbstractWidgetController<? extends WidgetModel, ? extends View> parentController;

    private WidgetState state = WidgetState.CREATED;

    /**
     * May be set in any state; the play and stop hooks only run when READY, and LoadAction.execute
     * applies a play requested earlier.
     */
    private boolean playing;

    private boolean restoring;

    /**
     * Multiplier from model units to pixels, used by createLayoutParams and measureChild; starts
     * at 1.
     */
    private float scale = 1F;

    /**
     * Holds the scale that the last setScale call replaced.
     */
    private float previousScale = 1F;

    protected AbstractWidgetController(final StorytellingContext engine, final W widget,
            final AbstractWidgetController<? extends WidgetModel, ? extends View> parentController) {
        this.engine = engine;
        this.widget = widget;
        this.parentController = parentController;
        // Registers itself with the engine while still inside this constructor, so subclass fields
        // are not yet set when the engine receives it.
        engine.addWidgetController(this);
    }

    protected abstract V createView(ViewGroup parent);

    protected abstract void loadContent(StorytellingState state, LoadAction loadAction);

    public StorytellingContext getEngine() {
        return engine;
    }

    public W getWidget() {
        return widget;
    }

    public V getView() {
        return view;
    }

    public AbstractWidgetController<? extends WidgetModel, ? extends View> getParentController() {
        return parentController;
    }

    public WidgetState getState() {
        return state;
    }

    public boolean isReady() {
        return state == WidgetState.READY;
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isRestoring() {
        return restoring;
    }

    public void setRestoring(final boolean restoring) {
        this.restoring = restoring;
    }

    public float getScale() {
        return scale;
    }

    public float getPreviousScale() {
        return previousScale;
    }

    /**
     * @return an indent as deep as this controller is in the tree, for the logs
     */
    protected String getIndent() {
        // One tab per ancestor: a controller whose parent has a root parent gets two tabs, and a
        // root gets an empty string.
        final StringBuilder indent = new StringBuilder();
        for (AbstractWidgetController<?, ?> c = parentController; c != null; c = c.getParentController()) {
            indent.append('\t');
        }
        return indent.toString();
    }

    /**
     * Creates the view on first call, and returns it.
     */
    public V attachView(final ViewGroup container) {
        // The view is built once; later calls, even with another container, return the first view
        // unchanged.
        if (view == null) {
            view = createView(container);
            // The view gets its scaled WidgetLayoutParams before initView runs.
            view.setLayoutParams(createLayoutParams());
            initView(view, container);
        }
        return view;
    }

    protected ViewGroup.LayoutParams createLayoutParams() {
        // Each value is multiplied by scale and truncated by the int cast: a width of 100 gives
        // 150 at scale 1.5 and 33 at scale 0.333.
        return new WidgetLayoutParams((int) (widget.getWidth() * scale), (int) (widget.getHeight() * scale),
                (int) (widget.getX() * scale), (int) (widget.getY() * scale));
    }

    protected void initView(final View view, final ViewGroup container) {
        final Style style = widget.getAnimation();
        // Without a style the view keeps its default background, and no foreground drawable is
        // created.
        if (style != null) {
            final Pair<ShadowBackground, ForegroundDrawable> drawables = DrawableFactory.createDrawables(engine, style);
            view.setBackground(drawables.first);
            // Only views that implement MediaControllerBinding receive the second drawable of the
            // pair.
            if (view instanceof MediaControllerBinding) {
                ((MediaControllerBinding<?, ?>) view).setForegroundDrawable(drawables.second);
            }
        }
        view.setAlpha(widget.getAlpha());
        // The model's offsets are applied as rotations: offsetX around the X axis, offsetY around
        // the Y axis, and offsetZ in the view plane.
        view.setRotationX(widget.getOffsetX());
        view.setRotationY(widget.getOffsetY());
        view.setRotation(widget.getOffsetZ());
    }

    public void load(final LoadListener listener) {
        load(null, listener);
    }

    public void load(final StorytellingState state, final LoadListener listener) {
        // A repeated load is ignored. When READY, the listener is told at once; when LOADING or
        // DESTROYED, this call never tells it.
        if (this.state != WidgetState.CREATED) {
            if (this.state == WidgetState.READY && listener != null) {
                listener.onLoaded();
            }
            return;
        }
        this.state = WidgetState.LOADING;
        // Saved state is restored before loadContent, so the subclass loads with it; the
        // one-argument load passes null and skips restoring.
        if (state != null) {
            onRestoreState(state);
        }
        loadContent(state, new LoadAction(listener));
    }

    public void preload() {
        onPreload();
    }

    /**
     * Loads the widget ahead of showing it.
     */
    public void preload(final LoadListener listener) {
        // onPreload runs first, then the normal load, whose state checks still apply.
        preload();
        load(listener);
    }

    public void unload() {
        // Playback is stopped first, and only when onPlay could have run, that is when READY and
        // playing.
        if (state == WidgetState.READY && playing) {
            onStop();
        }
        // CREATED and DESTROYED are left untouched. The playing flag is kept, so a later load that
        // reaches READY starts playing again.
        if (state == WidgetState.LOADING || state == WidgetState.READY) {
            onUnload();
            state = WidgetState.CREATED;
        }
    }

    public void destroy() {
        // unload runs first, so a playing widget gets onStop and onUnload before the state becomes
        // DESTROYED; the view field keeps its reference.
        unload();
        state = WidgetState.DESTROYED;
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void setPlaying(final boolean playing) {
        // Only a change calls onPlayingChanged, so repeating the same value triggers no hook.
        if (this.playing != playing) {
            this.playing = playing;
            onPlayingChanged(playing);
        }
    }

    protected void onPlayingChanged(final boolean isPlaying) {
        // Outside READY only the flag changes; LoadAction.execute applies it when loading
        // finishes.
        if (state == WidgetState.READY) {
            if (isPlaying) {
                onPlay();
            } else {
                onStop();
            }
        }
    }

    protected void onPreload() {
    }

    protected void onReady() {
    }

    protected void onPlay() {
    }

    protected void onStop() {
    }

    protected void onUnload() {
    }

    public void setScale(final float scale) {
        // previousScale takes the old value even when the new scale is the same.
        previousScale = this.scale;
        this.scale = scale;
        // Params are rebuilt only for a view that already holds WidgetLayoutParams, and a view
        // with other params keeps them. applyBackgroundScale runs even when there is no view yet.
        if (view != null && view.getLayoutParams() instanceof WidgetLayoutParams) {
            view.setLayoutParams(createLayoutParams());
        }
        applyBackgroundScale(scale);
    }

    protected void applyBackgroundScale(final float scale) {
    }

    /**
     * @return the size of the widget's view for the given measure specs: the widget's size scaled, or the
     * parent's size when the widget fills it
     */
    public int[] measureChild(final View view, final int widthMeasureSpec, final int heightMeasureSpec) {
        // MATCH_PARENT takes the spec sizes whatever their mode; otherwise the model size is
        // scaled and truncated as in createLayoutParams.
        if (widget.getLayoutMode() == LayoutMode.MATCH_PARENT) {
            return new int[]{View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec)};
        }
        return new int[]{(int) (widget.getWidth() * scale), (int) (widget.getHeight() * scale)};
    }

    public void onLayout2(final int left, final int top, final int right, final int bottom) {
    }

    public void onDisappear() {
    }

    public void updateVisibility(final Rect visibleRect) {
    }

    public void onVisibilityChanged(final Rect bounds) {
        updateVisibility(bounds);
    }

    public boolean canSwipeHorizontally(final int direction) {
        // A root controller answers false, so a widget can swipe only if an ancestor's override
        // allows it.
        return parentController != null && parentController.canSwipeHorizontally(direction);
    }

    public boolean canSwipeVertically(final int direction) {
        return parentController != null && parentController.canSwipeVertically(direction);
    }

    public boolean onInterceptTouch(final View view, final MotionEvent event) {
        return false;
    }

    public AnimationPlayer getAnimation(final String id) {
        return null;
    }

    public AnimationPlayer getEnterAnimation() {
        return null;
    }

    /**
     * @return whether an enter animation must run before the widget may show (then it is not loaded lazily)
     */
    public boolean isAnimationBlocking() {
        return getEnterAnimation() != null;
    }

    /**
     * Prepares an action (e.g. preloads the scene it jumps to); asked before the action is executed.
     *
     * @return true if this controller prepared it
     */
    public boolean handleAction(final StorytellingAction action) {
        return false;
    }

    public boolean handleParentAction(final AbstractWidgetController<? extends WidgetModel, ? extends View> caller,
            final StorytellingAction action) {
        // By default the caller is ignored, and the action is handled as if it came to this
        // controller directly.
        return handleAction(action);
    }

    public boolean handleStageAction(final StorytellingAction action) {
        return false;
    }

    public void onStorytellingAction(final StorytellingAction action) {
    }

    /**
     * Hands an action up the tree to be prepared by the first controller that can.
     */
    public void dispatchAction(final StorytellingAction action) {
        AbstractWidgetController<? extends WidgetModel, ? extends View> controller = this;
        // Climbs from this controller through each parent and stops at the first handleAction that
        // returns true; if none does, the action is not prepared.
        while (controller != null && !controller.handleAction(action)) {
            controller = controller.getParentController();
        }
    }

    /**
     * Executes an action: the stage this widget is on queues it and runs it in turn.
     */
    public void executeAction(final StorytellingAction action) {
        AbstractWidgetController<? extends WidgetModel, ? extends View> controller = this;
        // This controller counts itself when it is a StageController.
        while (controller != null && !(controller instanceof StageController)) {
            controller = controller.getParentController();
        }
        // Without a stage ancestor the engine's stage is used; if that is null too, the action is
        // dropped.
        final StageController stage = controller != null ? (StageController) controller : engine.getStage();
        if (stage != null) {
            stage.enqueueAction(action, stage);
        }
    }

    public void onActivityResult(final int requestCode, final Intent data) {
    }

    public void saveState(final StorytellingState state) {
        // Only forwards to onSaveState, which subclasses override; the matching restore happens in
        // load.
        onSaveState(state);
    }

    public void onSaveState(final StorytellingState state) {
    }

    public void onRestoreState(final StorytellingState state) {
    }

    @Override
    public String toString() {
        // Relies on the model's toString, so it shows the type, id and name along with the
        // lifecycle state.
        return getClass().getSimpleName() + "[" + widget + ", " + state + "]";
    }
}
