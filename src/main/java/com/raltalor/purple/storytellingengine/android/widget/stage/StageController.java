/*
 * Drives a stage widget that shows one of its scene controllers at a time inside a StageView,
 * which may be wrapped in a zooming, paging scroll container. The constructor builds one
 * controller per scene model. loadContent picks the initial scene from saved state or the first
 * scene. Every jump goes through prepareSceneForJump (attach and load) and then switchToScene,
 * which either shows the scene at once while the stage is loading or runs transitionBetweenScenes.
 * currentSceneController and transition are the shared state: a running transition blocks new
 * jumps and its listener clears it. Actions are serialised through actionQueue, whose head is the
 * running action and which advances in onStorytellingActionFinished.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage;

import com.raltalor.purple.storytellingengine.android.widget.action.JumpToNextSceneAction;
import com.raltalor.purple.storytellingengine.android.widget.action.JumpToPreviousSceneAction;
import com.raltalor.purple.storytellingengine.android.widget.action.JumpToSceneAction;
import layout.LayoutMode2;
import com.raltalor.purple.storytellingengine.android.widget.scene.ContainerWidget;
import com.raltalor.purple.storytellingengine.android.widget.scene.ImageWidgetController;
import app.stage.Stage;
import app.storytelling.util.ViewUtils;
import app.storytelling.util.WidgetTreeUtils;

import com.raltalor.purple.storytellingengine.android.LifecycleCallbacks;
import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.StorytellingLayouts;
import com.raltalor.purple.storytellingengine.android.StorytellingState;
import com.raltalor.purple.storytellingengine.android.WidgetControllerFactory;
import com.raltalor.purple.storytellingengine.android.view.ZoomablePagingScrollView;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.LayoutMode;
import com.raltalor.purple.storytellingengine.android.widget.WidgetContainerController;
import com.raltalor.purple.storytellingengine.android.widget.WidgetContainerView;
import com.raltalor.purple.storytellingengine.android.widget.WidgetModel;
import com.raltalor.purple.storytellingengine.android.widget.WidgetTouchController;
import com.raltalor.purple.storytellingengine.android.widget.WidgetTrigger;
import com.raltalor.purple.storytellingengine.android.widget.action.StorytellingAction;
import com.raltalor.purple.storytellingengine.android.widget.scene.SceneView;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.AbstractTransition;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.TransitionOptions;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StageController extends WidgetTouchController<Stage, View> implements ImageWidgetController.SceneListener {

    /**
     * Shared logger; trace lines are prefixed with getIndent() so output from nested controllers
     * is indented.
     */
    static final Logger LOG4 = LoggerFactory.getLogger(StageController.class);

    /**
     * Inner StageView that holds the scene views. initView sets it, taking it out of the scroll
     * container when there is one, and destroy nulls it. preloadScene refuses to run without it,
     * and the transition listeners skip view removal when it is null.
     */
    StageView stageView;

    /**
     * Scene currently shown. It is null until loadContent has switched to an initial scene, and
     * null again after onUnload. jumpToNextScene, jumpToPreviousScene and jumpToScenePath
     * dereference it without a check, so they need a loaded stage.
     */
    ImageWidgetController currentSceneController;

    /**
     * Non-null only while a scene transition runs. While it is set, jumpToSceneWithState rejects
     * jumps and onSceneCompleted does nothing. The transition listener resets it to null on end or
     * cancel.
     */
    AbstractTransition<? extends TransitionOptions> transition;

    /**
     * Scene controllers keyed by scene id, in constructor order. A scene whose controller the
     * factory did not create has no entry, so lookups by id can return null.
     */
    private final Map<String, ImageWidgetController> sceneControllers = new LinkedHashMap<>();

    /**
     * The same controllers as a list, used wherever every scene is visited by index (preload,
     * scale, unload, destroy, activity results).
     */
    private final List<ImageWidgetController> sceneControllerList = new ArrayList<>();

    /**
     * Listeners told onShow when the stage plays and onHide when it stops.
     */
    private final List<LifecycleCallbacks> lifecycleListeners = new ArrayList<>();

    /**
     * FIFO of pending actions, each paired with the controller that should run it. The head is the
     * action currently running, and this stage is registered as its listener. A null controller
     * marks an action queued by handleStageAction; it is resolved when it reaches the head.
     */
    private final ArrayDeque<Pair<StorytellingAction, AbstractWidgetController<? extends WidgetModel, ? extends View>>> actionQueue = new ArrayDeque<>();

    /**
     * The same object as view when createView wrapped the stage in a scroll container, otherwise
     * null. setScale updates its page size.
     */
    private StageZoomablePagingScrollView scrollContainer;

    /**
     * Extra factor multiplied into every scale passed to setScale; it is saved and restored
     * together with the scroll state.
     */
    private float customScale = 1f;

    /**
     * Scene controllers are created eagerly through the factory returned by getPlaybackOptions and
     * cast to ImageWidgetController. This stage becomes each one's SceneListener, so scene
     * completion comes back to onSceneCompleted and onSceneFinished. A null controller is skipped
     * without notice.
     */
    public StageController(final StorytellingContext engine, final Stage widget, final AbstractWidgetController<? extends WidgetModel, ? extends View> parentController) {
        super(engine, widget, parentController);
        final List<ContainerWidget> scenes = widget.getScenes();
        final WidgetControllerFactory widgetControllerFactory = engine.getResources().getPlaybackOptions();
        for (final ContainerWidget sceneModel : scenes) {
            final ImageWidgetController controller = (ImageWidgetController) widgetControllerFactory.createController(engine, sceneModel, this);
            if (controller != null) {
                controller.setSceneListener(this);
                registerScene(sceneModel, controller);
            }
        }
    }

    /**
     * Keeps the map and the list in step. A duplicate scene id replaces the map entry but adds a
     * second list entry.
     */
    private void registerScene(final ContainerWidget sceneModel, final ImageWidgetController controller) {
        sceneControllers.put(sceneModel.getId(), controller);
        sceneControllerList.add(controller);
    }

    /**
     * Cancelling may run the listener's onTransitionCancel, which also clears the field. Nulling
     * it here as well leaves it null whatever cancel does.
     */
    private void cancelTransition() {
        if (transition != null) {
            transition.cancel();
            transition = null;
        }
    }

    /**
     * Snapshot handed to child stages in enqueueAction, so they can read this queue's head without
     * touching the live deque.
     */
    private Deque<Pair<StorytellingAction, AbstractWidgetController<? extends WidgetModel, ? extends View>>> copyActionQueue() {
        return new ArrayDeque<>(actionQueue);
    }

    /**
     * Used for preloading: returns the scene after currentScene and throws if the scene is not in
     * this stage. At the last index it returns null unless widget.isVisible() is true, in which
     * case it wraps: with 3 scenes, index 2 gives scene 0.
     */
    private ContainerWidget findNextScene(final ContainerWidget currentScene) {
        final List<ContainerWidget> scenes = widget.getScenes();
        final int currentSceneIndex = scenes.indexOf(currentScene);
        if (currentSceneIndex == -1) {
            throw new IllegalStateException(String.format("Can\'t find scene (%s) in stage (%s)", currentScene.getId(), widget.getId()));
        }
        final int nextSceneIndex;
        if (currentSceneIndex + 1 == scenes.size()) {
            if (!getWidget().isVisible()) {
                return null;
            } else {
                nextSceneIndex = 0;
            }
        } else {
            nextSceneIndex = currentSceneIndex + 1;
        }
        return scenes.get(nextSceneIndex);
    }

    /**
     * Mirror of findNextScene. With 3 scenes and the current one at index 0, it returns null, or
     * scene 2 when widget.isVisible() is true. An unknown scene throws.
     */
    private ContainerWidget findPreviousScene(final ContainerWidget currentScene) {
        final List<ContainerWidget> scenes = widget.getScenes();
        final int currentSceneIndex = scenes.indexOf(currentScene);
        if (currentSceneIndex == -1) {
            throw new IllegalStateException(String.format("Can\'t find scene (%s) in stage (%s)", currentScene.getId(), widget.getId()));
        }
        final int previousSceneIndex;
        if (currentSceneIndex - 1 < 0) {
            if (!getWidget().isVisible()) {
                return null;
            } else {
                previousSceneIndex = scenes.size() - 1;
            }
        } else {
            previousSceneIndex = currentSceneIndex - 1;
        }
        return scenes.get(previousSceneIndex);
    }

    /**
     * Unlike findNextScene, an unknown scene is not an error: indexOf gives -1, so the first scene
     * is returned. Wrapping past the end needs both widget.isVisible() and canWrap.
     */
    private ContainerWidget findNextSceneWithWrap(final ContainerWidget currentScene, final boolean canWrap) {
        final List<ContainerWidget> scenes = widget.getScenes();
        final int currentSceneIndex = scenes.indexOf(currentScene);
        final int numScenes = scenes.size();
        final int nextSceneIndex = currentSceneIndex + 1;
        if (nextSceneIndex >= numScenes) {
            if (widget.isVisible() && canWrap) {
                return scenes.get(0);
            } else {
                return null;
            }
        } else {
            return scenes.get(nextSceneIndex);
        }
    }

    /**
     * Transitions are indexed by source scene: entry i describes the change that leaves scene i.
     * Example: with 3 scenes and 2 transitions, scene 1 gets transitions[1], while scene 2, or a
     * scene not in the stage, gets null.
     */
    private TransitionOptions getTransitionModel(final ContainerWidget fromSceneModel) {
        final List<ContainerWidget> scenes = widget.getScenes();
        final int indexOfSourceScene = scenes.indexOf(fromSceneModel);
        final List<TransitionOptions> transitions = widget.getTransitions();
        final boolean hasTransitionForSource = indexOfSourceScene >= 0 && indexOfSourceScene < transitions.size();
        return hasTransitionForSource ? transitions.get(indexOfSourceScene) : null;
    }

    /**
     * Configures the scroll container from the model. isScrollable turns on zooming and both
     * scroll directions whatever ScrollingOptions says. Without options, paging is off and both
     * scroll bars stay visible. The page size set here is the unscaled widget size; setScale later
     * replaces it with the scaled size.
     */
    private void applyScrollingOptions(final ZoomablePagingScrollView scrollView) {
        final boolean isScrollable = widget.isScrollable();
        scrollView.setScaleEnabled(isScrollable);
        scrollView.setMinScaleFactor(widget.getStartScale());
        scrollView.setMaxScaleFactor(widget.getEndScale());
        final ScrollingOptions scrollingOptions = widget.getScrollingOptions();
        final boolean hasScrollingOptions = scrollingOptions != null;
        final boolean verticalOnly = hasScrollingOptions && scrollingOptions.getDirection() == ScrollingOptions.ScrollingDirection.Y;
        final boolean horizontalOnly = hasScrollingOptions && scrollingOptions.getDirection() == ScrollingOptions.ScrollingDirection.X;
        final boolean bothDirections = hasScrollingOptions && scrollingOptions.getDirection() == ScrollingOptions.ScrollingDirection.X_Y;
        scrollView.setVerticalScrollingEnabled(verticalOnly || bothDirections || isScrollable);
        scrollView.setHorizontalScrollingEnabled(horizontalOnly || bothDirections || isScrollable);
        scrollView.setPaginationEnabled(hasScrollingOptions && scrollingOptions.getPagingEnabled());
        final boolean horizontalScrollBarEnabled = !hasScrollingOptions || !scrollingOptions.getHideX();
        final boolean verticalScrollBarEnabled = !hasScrollingOptions || !scrollingOptions.getHideY();
        scrollView.setHorizontalScrollBarEnabled(horizontalScrollBarEnabled);
        scrollView.setVerticalScrollBarEnabled(verticalScrollBarEnabled);
        scrollView.setPageWidth(widget.getWidth());
        scrollView.setPageHeight(widget.getHeight());
    }

    /**
     * Serialises actions. If the action is already at the head of this queue, it is re-dispatched
     * at once without queuing. Otherwise, any ancestor stage whose queue head is the same action
     * finishes it there, so only this innermost queue owns it, and the action is appended here. It
     * starts immediately only when the queue was empty; otherwise onStorytellingActionFinished
     * starts it later. Sameness is tested with System.identityHashCode, not equals.
     */
    public void enqueueAction(final StorytellingAction action, final AbstractWidgetController<? extends WidgetModel, ? extends View> controller) {
        LOG4.trace("{}{}\n{}\taddActionToQueue[action={}, controller={}]", getIndent(), getClass().getSimpleName(), getIndent(), action, controller);

        boolean immediatelyExecuteAction = false;
        if (!actionQueue.isEmpty()) {
            final Pair<StorytellingAction, AbstractWidgetController<? extends WidgetModel, ? extends View>> peek = actionQueue.peek();
            final int identityHashCode = System.identityHashCode(peek.first);
            final int identityHashCode1 = System.identityHashCode(action);
            if (identityHashCode == identityHashCode1) {
                LOG4.trace("{}{}\n{}\t -> action at top", getIndent(), getClass().getSimpleName(), getIndent(), action, controller);
                immediatelyExecuteAction = true;
            }
        }
        if (!immediatelyExecuteAction) {
            // Walks every ancestor and stops at the first stage whose head matches. Inside the
            // loop, the local actionQueue is that stage's snapshot and shadows the field.
            AbstractWidgetController<? extends WidgetModel, ? extends View> parent = getParentController();
            while (parent != null) {
                if (parent instanceof StageController) {
                    final StageController stage = (StageController) parent;
                    final Deque<Pair<StorytellingAction, AbstractWidgetController<? extends WidgetModel, ? extends View>>> actionQueue = stage.copyActionQueue();
                    if (!actionQueue.isEmpty()) {
                        final Pair<StorytellingAction, AbstractWidgetController<? extends WidgetModel, ? extends View>> actionPair = actionQueue.getFirst();
                        if (System.identityHashCode(actionPair.first) == System.identityHashCode(action)) {
                            LOG4.trace("{}{}\n{}\t -> remove action from parent stage", getIndent(), getClass().getSimpleName(), getIndent(), action, controller);
                            stage.finishAction(action);
                            break;
                        }
                    }
                }
                parent = parent.getParentController();
            }
            // handleStageAction only enqueues a null controller when the queue is already
            // non-empty, so its entries never reach size 1 here and are not started on this path.
            actionQueue.add(Pair.create(action, controller));
            if (actionQueue.size() == 1) {
                LOG4.trace("{}{}\n{}\t -> next queued action", getIndent(), getClass().getSimpleName(), getIndent(), action, controller);
                // This stage is added as the action's listener before the controller runs it;
                // finishAction removes it again when the action leaves the queue.
                action.addListener(this);
                controller.onStorytellingAction(action);
            }
        } else {
            action.addListener(this);
            controller.onStorytellingAction(action);
        }
    }

    public float getCustomScale() {
        return customScale;
    }

    @Override
    public void onActivityResult(final int requestCode, final Intent data) {
        // Results go to every scene, shown or not, before the base implementation handles them.
        for (int i = 0, sceneControllersSize = sceneControllerList.size(); i < sceneControllersSize; i++) {
            final AbstractWidgetController<ContainerWidget, SceneView> controller = (AbstractWidgetController<ContainerWidget, SceneView>) sceneControllerList.get(i);
            controller.onActivityResult(requestCode, data);
        }
        super.onActivityResult(requestCode, data);
    }

    /**
     * Read-only view of the live map: later registrations show through it, but it cannot be
     * modified.
     */
    public Map<String, ImageWidgetController> getSceneControllers() {
        return Collections.unmodifiableMap(sceneControllers);
    }

    public StageView getStageView() {
        return stageView;
    }

    /**
     * @param idOrAlias id or alias of the element to jump to
     * @param alignment where the element is placed in the visible area
     */
    public void jumpToElement(final String idOrAlias, final JumpToElementAlignment alignment) {
        LOG4.debug("jumpToElement[idOrAlias={}]", idOrAlias);

        // Looks up by id first and falls back to name. When both fail, only a warning is logged,
        // since there is no callback to report to.
        WidgetModel scrollToWidgetModel = WidgetTreeUtils.findWidgetById(widget, idOrAlias);
        if (scrollToWidgetModel == null) {
            scrollToWidgetModel = WidgetTreeUtils.findWidgetByName(widget, idOrAlias);
        }
        if (scrollToWidgetModel != null) {
            // The nearest container's parent chain becomes the scene path, so the jump can pass
            // through nested stages before any scrolling happens.
            final ContainerWidget widgetContainer = WidgetTreeUtils.findNearestContainer(scrollToWidgetModel);
            if (widgetContainer != null) {
                final Deque<ContainerWidget> scenePath = WidgetTreeUtils.getParentChain(widgetContainer);
                scrollToElementInScenes(scenePath, scrollToWidgetModel.getId(), alignment);
            } else {
                LOG4.warn("Could not jump to element: could not find scene for element with idOrAlias {}", idOrAlias);
            }
        } else {
            LOG4.warn("Could not jump to element: could not find element with idOrAlias {}", idOrAlias);
        }
    }

    /**
     * Scrolls once the scene path is active. Inside the callback, getScene() returns the scene
     * controller that jumpToScenePath stored on this callback before onSucceeded, and the target
     * is searched below it by id. Each paging scroll ancestor is scrolled so that the next scroll
     * ancestor, or the target view at the innermost level, sits at the requested alignment.
     */
    public void scrollToElementInScenes(final Deque<ContainerWidget> path, final String id, final JumpToElementAlignment alignment) {
        jumpToScenePath(path, new SceneCallback() {

            @Override
            public void onSucceeded() {
                final AbstractWidgetController<? extends WidgetModel, ?> targetController = WidgetTreeUtils.findControllerById(getScene(), id);
                if (targetController != null) {
                    final List<ZoomablePagingScrollView> scrollAncestors = WidgetTreeUtils.findPagingScrollAncestors(targetController.getView());
                    // Reversed before pairing. Each scroll view is paired with the entry after it,
                    // and the last one with the target view itself.
                    Collections.reverse(scrollAncestors);
                    for (int i = 0, scrollAncestorsSize = scrollAncestors.size(); i < scrollAncestorsSize; i++) {
                        final ZoomablePagingScrollView scrollView = scrollAncestors.get(i);
                        final View targetView;
                        if (i + 1 < scrollAncestorsSize) {
                            targetView = scrollAncestors.get(i + 1);
                        } else {
                            targetView = targetController.getView();
                        }

                        final int scrollX;
                        final int scrollY;
                        // Positions use the target's left and top in its parent's coordinates.
                        // Example for CENTER_CENTER: target left 400, width 200, and a 600-wide
                        // scroll view give 400 + 100 - 300 = 200, so the target's centre meets the
                        // viewport's centre. Any alignment not listed falls to the default, which
                        // puts the target's top-left at the viewport's top-left.
                        switch (alignment) {
                            case TOP_CENTER:
                                scrollX = targetView.getLeft() + targetView.getWidth() / 2 - scrollView.getWidth() / 2;
                                scrollY = targetView.getTop();
                                break;

                            case TOP_RIGHT:
                                // Right alignment: left edge minus viewport width plus target
                                // width puts the target's right edge on the viewport's right edge.
                                // Example: 400 - 600 + 200 = 0. The value can be negative for
                                // targets near the start.
                                scrollX = targetView.getLeft() - scrollView.getWidth() + targetView.getWidth();
                                scrollY = targetView.getTop();
                                break;

                            case CENTER_LEFT:
                                scrollX = targetView.getLeft();
                                scrollY = targetView.getTop() + targetView.getHeight() / 2 - scrollView.getHeight() / 2;
                                break;

                            case CENTER_CENTER:
                                scrollX = targetView.getLeft() + targetView.getWidth() / 2 - scrollView.getWidth() / 2;
                                scrollY = targetView.getTop() + targetView.getHeight() / 2 - scrollView.getHeight() / 2;
                                break;

                            case CENTER_RIGHT:
                                scrollX = targetView.getLeft() - scrollView.getWidth() + targetView.getWidth();
                                scrollY = targetView.getTop() + targetView.getHeight() / 2 - scrollView.getHeight() / 2;
                                break;

                            case BOTTOM_LEFT:
                                scrollX = targetView.getLeft();
                                scrollY = targetView.getTop() - scrollView.getHeight() + targetView.getHeight();
                                break;

                            case BOTTOM_CENTER:
                                scrollX = targetView.getLeft() + targetView.getWidth() / 2 - scrollView.getWidth() / 2;
                                scrollY = targetView.getTop() - scrollView.getHeight() + targetView.getHeight();
                                break;

                            case BOTTOM_RIGHT:
                                scrollX = targetView.getLeft() - scrollView.getWidth() + targetView.getWidth();
                                scrollY = targetView.getTop() - scrollView.getHeight() + targetView.getHeight();
                                break;

                            default:
                                scrollX = targetView.getLeft();
                                scrollY = targetView.getTop();
                                break;
                        }
                        scrollView.smoothScrollTo(scrollX, scrollY);
                        // Integer division turns the scroll offset into a page index. Example:
                        // scrollX 1300 with 600-wide pages gives column 2, which keeps the paging
                        // state in line with the smooth-scroll target.
                        scrollView.setPagingPosition(scrollX / scrollView.getPageWidth(), scrollY / scrollView.getPageHeight());
                    }
                }
            }
        });
    }

    /**
     * Advances from the current scene's index. Wrapping to the first scene depends only on
     * canWrap, unlike findNextScene. If the current scene is not in the list, indexOf gives -1 and
     * the first scene is chosen. Returns jumpToScene's result, or false after onFailed when at the
     * end without wrap.
     */
    public boolean jumpToNextScene(final boolean canWrap, final SceneCallback onComplete) {
        final List<ContainerWidget> scenes = widget.getScenes();

        final ContainerWidget currentSet = currentSceneController.getWidget();
        final int index = scenes.indexOf(currentSet);
        final int nextIndex = index + 1;
        if (nextIndex < scenes.size()) {
            final ContainerWidget nextSceneWidget = scenes.get(nextIndex);
            return jumpToScene(nextSceneWidget.getId(), onComplete);
        } else {
            if (canWrap) {
                return jumpToScene(scenes.get(0).getId(), onComplete);
            } else {
                if (onComplete != null) {
                    onComplete.onFailed();
                }
                return false;
            }
        }
    }

    /**
     * Mirror of jumpToNextScene. From index 0 it fails unless canWrap is set, which picks the last
     * scene. An unknown current scene gives -2 and is treated like index 0.
     */
    public boolean jumpToPreviousScene(final boolean canWrap, final SceneCallback onComplete) {
        final List<ContainerWidget> scenes = widget.getScenes();
        final ContainerWidget currentSet = currentSceneController.getWidget();
        final int index = scenes.indexOf(currentSet);
        final int previousIndex = index - 1;
        if (previousIndex >= 0) {
            final ContainerWidget previousSceneWidget = scenes.get(previousIndex);
            return jumpToScene(previousSceneWidget.getId(), onComplete);
        } else {
            if (canWrap) {
                final ContainerWidget sceneWidget = scenes.get(scenes.size() - 1);
                return jumpToScene(sceneWidget.getId(), onComplete);
            } else {
                if (onComplete != null) {
                    onComplete.onFailed();
                }
                return false;
            }
        }
    }

    /**
     * Makes sceneTo's view part of the stage and brings the scene to READY before
     * callback.onSucceeded. A newly attached view is added INVISIBLE, so it stays hidden until
     * switchToScene or a transition reveals it. CREATED or LOADING scenes are passed to load()
     * with the completion; a READY scene succeeds at once; a DESTROYED scene throws. onFailed is
     * never called here.
     */
    protected void prepareSceneForJump(final ImageWidgetController sceneFrom, final ImageWidgetController sceneTo, final StorytellingState state, final SceneCallback callback) {
        final View attachedView = sceneTo.attachView(stageView);
        if (attachedView.getParent() == null) {
            attachedView.setVisibility(View.INVISIBLE);
            stageView.addView(attachedView);
        }
        final WidgetState targetSceneControllerState = sceneTo.getState();
        switch (targetSceneControllerState) {
            case CREATED:
            case LOADING:
                sceneTo.load(state, () -> {
                    if (callback != null) {
                        callback.onSucceeded();
                    }
                });
                break;
            case READY:
                if (callback != null) {
                    callback.onSucceeded();
                }
                break;
            case DESTROYED:
                throw new IllegalStateException("Cannot jump to DESTROYED scene");
            default:
                throw new IllegalStateException("Unknown targetSceneController widgetState: " + targetSceneControllerState);
        }
    }

    /**
     * Entry point for jumps. When the id has no controller or a transition is running, it calls
     * onFailed and returns false. A jump to the current scene is ignored with onFailed but returns
     * true. Otherwise the target is loaded with the given state and switched to. The caller's
     * callback gets setScene(target) before switchToScene runs, so its getScene() is valid in
     * onSucceeded.
     */
    public boolean jumpToSceneWithState(final String sceneId, final StorytellingState state, final SceneCallback callback) {
        if (sceneControllers.containsKey(sceneId) && transition == null) {
            // Null before the first scene is shown, so the first jump is never taken for a jump to
            // the current scene.
            final String currentSceneControllerId = currentSceneController == null ? null : ((ContainerWidget) currentSceneController.getWidget()).getId();
            if (currentSceneControllerId != null && sceneId.equals(currentSceneControllerId)) {
                LOG4.warn("Ignoring jump to current scene: {}", sceneId);
                if (callback != null) {
                    callback.onFailed();
                }
                return true;
            }
            final ImageWidgetController sceneTo = sceneControllers.get(sceneId);
            final SceneCallback internalCallback = new SceneCallback() {
                @Override
                public void onSucceeded() {
                    if (callback != null) {
                        callback.setScene(sceneTo);
                    }
                    switchToScene(sceneTo, callback);
                }

                @Override
                public void onFailed() {
                    super.onFailed();
                    if (callback != null) {
                        callback.onFailed();
                    }
                }
            };
            prepareSceneForJump(currentSceneController, sceneTo, state, internalCallback);
            return true;
        } else {
            LOG4.warn("Could not find scene to jump to: {}", sceneId);
            if (callback != null) {
                callback.onFailed();
            }
            return false;
        }
    }

    /**
     * Same as jumpToSceneWithState with null state; a scene not yet loaded loads without saved
     * state.
     */
    public boolean jumpToScene(final String sceneId, final SceneCallback callback) {
        return jumpToSceneWithState(sceneId, null, callback);
    }

    /**
     * Shows targetController in one of three ways, chosen by the stage's own state. While LOADING,
     * it becomes current at once, is made visible along with the stage view, and visibility is
     * re-propagated with an empty Rect. While READY and playing, it goes through
     * transitionBetweenScenes, which sets currentSceneController when done. In any other state the
     * callback succeeds and currentSceneController is left unchanged.
     */
    void switchToScene(final ImageWidgetController targetController, final SceneCallback callback) {
        final WidgetState state = getState();
        if (state == WidgetState.LOADING) {
            currentSceneController = targetController;

            final SceneView targetSceneView = targetController.getView();
            if (targetSceneView != null) {
                targetSceneView.setVisibility(View.VISIBLE);
            }
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            onVisibilityChanged(new Rect());

            if (callback != null) {
                callback.onSucceeded();
            }
        } else if (state == WidgetState.READY && isPlaying()) {
            final ImageWidgetController sourceSceneController = currentSceneController;
            // Needs a current scene here. Comparing ids keeps a jump to the shown scene from
            // starting a transition from a scene to itself.
            if (!sourceSceneController.getWidget().getId().equals(targetController.getWidget().getId())) {
                transitionBetweenScenes(sourceSceneController, targetController, new FinishedCallback() {
                    @Override
                    public void onFinished() {
                        if (callback != null) {
                            callback.onSucceeded();
                        }
                    }
                });
            } else {
                LOG4.warn("Tried to jump to current scene");
                if (callback != null) {
                    callback.onSucceeded();
                }
            }
        } else {
            LOG4.debug("Scene loaded while stage is not running or loading ({})", state);
            if (callback != null) {
                callback.onSucceeded();
            }
        }
    }

    /**
     * This method implements {@link AbstractWidgetController#loadContent(StorytellingState, LoadAction)}
     * while setting up the stage.
     *
     * @param state      the {@link StorytellingState} to be loaded
     * @param loadAction the {@link LoadAction}
     */
    @Override
    protected void loadContent(final StorytellingState state, final LoadAction loadAction) {
        // Only does work when no scene is current; onUnload clears it, so a later load chooses a
        // scene again.
        if (currentSceneController == null) {

            ContainerWidget currentScene = null;

            final List<ContainerWidget> scenes = widget.getScenes();
            if (state != null) {
                // Per-stage state is nested under the stage id. The "currentScene" key is the one
                // onSaveState writes, and onRestoreState runs on the same sub-state. Example: a
                // saved id of scene 3 restores scene 3 instead of scene 0.
                final StorytellingState pageState = state.getState(widget.getId());
                if (pageState != null) {
                    final String currentId = pageState.getString("currentScene", null);
                    if (currentId != null) {
                        currentScene = widget.getSceneById(currentId);
                    }
                    onRestoreState(pageState);
                }
            }
            // Falls back to the first scene when the state names no scene or names an id this
            // stage does not know.
            if (currentScene == null && !scenes.isEmpty()) {
                currentScene = scenes.get(0);
            }
            // loadAction.execute runs only after the initial scene is loaded and switched to, so
            // the stage's load completes with a scene shown. Without a usable scene, it completes
            // at once.
            if (currentScene != null && sceneControllers.containsKey(currentScene.getId())) {
                final ImageWidgetController sceneToJumpTo = sceneControllers.get(currentScene.getId());
                prepareSceneForJump(null, sceneToJumpTo, state, new SceneCallback() {
                    @Override
                    public void onSucceeded() {
                        switchToScene(sceneToJumpTo, new SceneCallback() {
                            @Override
                            public void onSucceeded() {
                                loadAction.execute();
                            }
                        });
                    }
                });
            } else {
                LOG4.warn("No initial scene for stage {}", widget);
                loadAction.execute();
            }
        }
    }

    /**
     * Walks a path of nested scene containers whose head must be a scene of this stage. The head
     * is popped from the caller's deque, so child stages called with the same deque see the next
     * node. An empty path returns false with no callback. A head that is not a scene here returns
     * false after onFailed. Otherwise it returns true and reports the outcome through callback.
     * Needs currentSceneController set.
     */
    public boolean jumpToScenePath(final Deque<ContainerWidget> path, final SceneCallback callback) {
        if (!path.isEmpty()) {
            final String topNode = path.peek().getId();
            if (widget.getScenesById().containsKey(topNode)) {
                // top node is scene in this stage
                path.pop();

                final ContainerWidget currentSceneModel = (ContainerWidget) currentSceneController.getWidget();

                final ImageWidgetController topNodeController = sceneControllers.get(topNode);

                // Scene not shown yet: jump first, and descend into child stages only once the new
                // scene is up.
                if (!currentSceneModel.getId().equals(topNode)) {
                    // jump to topNode
                    jumpToScene(topNode, new SceneCallback() {
                        @Override
                        public void onSucceeded() {
                            // scene changed
                            boolean eventSent = false;
                            if (!path.isEmpty()) {
                                // getScene() here is this callback's own scene, which
                                // jumpToSceneWithState set to the target controller before
                                // switching, so child stages are searched in the newly shown
                                // scene.
                                final List<StageController> childStages = WidgetTreeUtils.collectStages(getScene());

                                for (final StageController childStage : childStages) {
                                    final ContainerWidget nextNode = path.peek();
                                    // A child stage is chosen by matching the next node's parent
                                    // id with the stage's widget id. The first child that accepts
                                    // the rest of the path reports the result.
                                    if (nextNode.getParent().getId().equals(childStage.getWidget().getId())) {
                                        final boolean pathHandled = childStage.jumpToScenePath(path, new SceneCallback() {
                                            @Override
                                            public void onSucceeded() {
                                                if (callback != null) {
                                                    callback.setScene(getScene());
                                                    callback.onSucceeded();
                                                }
                                            }

                                            @Override
                                            public void onFailed() {
                                                if (callback != null) {
                                                    callback.onFailed();
                                                }
                                            }
                                        });
                                        if (pathHandled) {
                                            eventSent = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            // After a successful jump, a remaining path that no child stage took
                            // still counts as success, with the jumped-to scene as the result.
                            if (!eventSent) {
                                if (callback != null) {
                                    callback.setScene(getScene());
                                    callback.onSucceeded();
                                }
                            }
                        }

                        @Override
                        public void onFailed() {
                            if (callback != null) {
                                callback.onFailed();
                            }
                        }
                    });
                    return true;
                } else {
                    // scene already active
                    if (!path.isEmpty()) {
                        // Scene already shown, so descent starts directly in its child stages.
                        // Unlike after a jump, a path that no child stage takes is reported with
                        // onFailed.
                        boolean eventSent = false;
                        final ContainerWidget nextNode = path.peek();
                        final List<StageController> childStages = WidgetTreeUtils.collectStages(currentSceneController);
                        for (final StageController childStage : childStages) {
                            if (nextNode.getParent().getId().equals(childStage.getWidget().getId())) {
                                if (childStage.jumpToScenePath(path, new SceneCallback() {
                                    @Override
                                    public void onSucceeded() {
                                        if (callback != null) {
                                            callback.setScene(topNodeController);
                                            callback.onSucceeded();
                                        }
                                    }

                                    @Override
                                    public void onFailed() {
                                        if (callback != null) {
                                            callback.onFailed();
                                        }
                                    }
                                })) {
                                    eventSent = true;
                                    break;
                                }
                            }
                        }
                        if (!eventSent) {
                            if (callback != null) {
                                callback.onFailed();
                            }
                        }
                        return true;
                    }
                    // path ends at the current scene
                    if (callback != null) {
                        // Succeeds without any jump, so the callback runs synchronously before
                        // this method returns.
                        callback.setScene(currentSceneController);
                        callback.onSucceeded();
                    }
                    return true;
                }
            } else {
                // The head belongs to another stage; returning false lets a parent's loop try its
                // next child stage.
                if (callback != null) {
                    callback.onFailed();
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Runs a dispatched action. Scene jumps are handled here and notify the action's listeners
     * whether they succeed or fail. A JumpToSceneAction whose id is not a direct scene is looked
     * up through the scene tree and reached via jumpToScenePath; an unknown id notifies at once.
     * Next and previous actions are handled only when their stage id is empty or equals this
     * stage's id; for any other stage id, this method returns without notifying.
     */
    @Override
    public void onStorytellingAction(final StorytellingAction action) {
        LOG4.trace("{}{}\n{}\tonStorytellingAction[action={}]", getIndent(), getClass().getSimpleName(), getIndent(), action);
        if (action instanceof JumpToSceneAction) {
            final JumpToSceneAction jumpToSceneAction = (JumpToSceneAction) action;
            final String sceneId = jumpToSceneAction.getSceneId();
            if (sceneControllers.containsKey(sceneId)) {
                // scene directly accessible
                jumpToScene(sceneId, new SceneCallback() {
                    @Override
                    public void onSucceeded() {
                        action.notifyListeners();
                    }

                    @Override
                    public void onFailed() {
                        action.notifyListeners();
                    }
                });
            } else {
                // nested in scene/stage?
                final ContainerWidget scene = widget.findSceneRecursive(sceneId);
                if (scene != null) {
                    final Deque<ContainerWidget> scenePath = WidgetTreeUtils.getParentChain(scene);
                    jumpToScenePath(scenePath, new SceneCallback() {
                        @Override
                        public void onSucceeded() {
                            action.notifyListeners();
                        }

                        @Override
                        public void onFailed() {
                            action.notifyListeners();
                        }
                    });
                } else {
                    action.notifyListeners();
                }
            }
        } else if (action instanceof JumpToNextSceneAction) {
            final JumpToNextSceneAction jumpToNextAction = (JumpToNextSceneAction) action;
            final String stageIdOrAlias = jumpToNextAction.getStageId();
            // An empty stage id addresses whichever stage receives the action. Wrapping comes from
            // the action's isLoop flag.
            if (TextUtils.isEmpty(stageIdOrAlias) || stageIdOrAlias.equals(widget.getId())) {
                jumpToNextScene(jumpToNextAction.isLoop(), new SceneCallback() {
                    @Override
                    public void onSucceeded() {
                        action.notifyListeners();
                    }

                    @Override
                    public void onFailed() {
                        action.notifyListeners();
                    }
                });
            }
        } else if (action instanceof JumpToPreviousSceneAction) {
            final JumpToPreviousSceneAction jumpToPreviousAction = (JumpToPreviousSceneAction) action;
            final String stageIdOrAlias = jumpToPreviousAction.getStageId();
            if (TextUtils.isEmpty(stageIdOrAlias) || stageIdOrAlias.equals(widget.getId())) {
                jumpToPreviousScene(jumpToPreviousAction.isLoop(), new SceneCallback() {
                    @Override
                    public void onSucceeded() {
                        action.notifyListeners();
                    }

                    @Override
                    public void onFailed() {
                        action.notifyListeners();
                    }
                });
            }
        } else {
            super.onStorytellingAction(action);
            // the current scene's widgets run theirs (popups, audio); what none handles goes on to the reader
            if (currentSceneController != null) {
                currentSceneController.onStorytellingAction(action);
            }
            // handleParentAction asks the base class and then the current scene; the engine
            // receives the action only when both decline.
            if (!handleParentAction(this, action)) {
                engine.dispatchAction(action);
            }
            // Notified synchronously right after dispatch, whether or not anything handled the
            // action.
            action.notifyListeners();
        }
    }

    @Override
    public void onSceneChanged(final ImageWidgetController sourceStateController) {
    }

    /**
     * Preloads every scene, not only the initial one.
     */
    @Override
    protected void onPreload() {
        if (!sceneControllerList.isEmpty()) {
            for (int i = 0, sceneControllerListSize = sceneControllerList.size(); i < sceneControllerListSize; i++) {
                final AbstractWidgetController<ContainerWidget, SceneView> sceneController = (AbstractWidgetController<ContainerWidget, SceneView>) sceneControllerList.get(i);
                sceneController.preload();
            }
        }
    }

    /**
     * Prepares what follows a finished scene without switching to it. If the source's transition
     * is waiting, nothing happens. Otherwise, exit actions from a child named "exit" go to
     * handleParentAction; without them, the next scene is preloaded, wrapping to scene 0 after the
     * last only when widget.isVisible() is true. Throws if the scene is not in this stage.
     */
    @Override
    public void onSceneFinished(final ImageWidgetController sourceStateController) {
        final List<ContainerWidget> scenes = widget.getScenes();
        final ContainerWidget sourceSceneModel = sourceStateController.getWidget();
        final int indexOfCurrentScene = scenes.indexOf(sourceSceneModel);
        if (indexOfCurrentScene == -1) {
            throw new IllegalStateException(String.format("Can\'t find scene (%s) in stage (%s)", sourceSceneModel.getId(), widget.getId()));
        }
        final TransitionOptions transitionBetweenCurrentAndNextScenes = getTransitionModel(sourceSceneModel);
        if (transitionBetweenCurrentAndNextScenes == null || !transitionBetweenCurrentAndNextScenes.isWaiting()) {
            // check for action with name "exit"
            final WidgetTrigger exitWidgetTrigger = WidgetTreeUtils.findChildByName(sourceSceneModel, "exit");
            if (exitWidgetTrigger != null && !exitWidgetTrigger.getActions().isEmpty()) {
                final List<StorytellingAction> actions = exitWidgetTrigger.getActions();
                for (int i = 0, actionsSize = actions.size(); i < actionsSize; i++) {
                    final StorytellingAction action = actions.get(i);
                    handleParentAction(this, action);
                }
            } else {
                final int nextSceneIndex;
                if (indexOfCurrentScene + 1 == scenes.size()) {
                    if (!getWidget().isVisible()) {
                        return;
                    } else {
                        nextSceneIndex = 0;
                    }
                } else {
                    nextSceneIndex = indexOfCurrentScene + 1;
                }
                final ContainerWidget nextSceneModel = scenes.get(nextSceneIndex);
                if (nextSceneModel != null) {
                    final ImageWidgetController nextSceneController = sceneControllers.get(nextSceneModel.getId());
                    preloadScene(nextSceneModel, nextSceneController);
                }
            }
        }
    }

    /**
     * Attaches the view hidden and calls preload whatever state the scene is in. Unlike
     * prepareSceneForJump, it does not wait for READY, and completion is only logged. Throws when
     * there is no stage view, that is, before initView or after destroy.
     */
    private void preloadScene(final ContainerWidget nextSceneModel, final ImageWidgetController nextSceneController) {
        if (stageView == null) {
            throw new IllegalStateException("Cannot preloadScene scene when stage view is null");
        }
        final View attachedView = nextSceneController.attachView(stageView);
        if (attachedView.getParent() == null) {
            stageView.addView(attachedView);
            attachedView.setVisibility(View.INVISIBLE);
        }
        nextSceneController.preload(() -> logPreloadFinished(nextSceneModel));
    }

    private static void logPreloadFinished(final ContainerWidget nextSceneModel) {
        LOG4.debug("PRELOADING: preloadScene finished scene id = {}", nextSceneModel.getId());
    }

    /**
     * Pre-handles jump actions by preloading the scene they would show, and returns true when it
     * did. JumpToSceneAction needs its stage id to equal this stage's id exactly, while next and
     * previous also accept an empty id. Without a current scene or a target, the base
     * implementation decides.
     */
    @Override
    public boolean handleAction(final StorytellingAction action) {
        LOG4.debug("onPrepareStorytellingAction[action={}] this -> {}", action, getWidget());
        if (action instanceof JumpToNextSceneAction) {
            final JumpToNextSceneAction jumpToNextAction = (JumpToNextSceneAction) action;
            final String stageId = jumpToNextAction.getStageId();
            if (TextUtils.isEmpty(stageId) || getWidget().getId().equals(stageId)) {
                if (currentSceneController != null) {
                    LOG4.debug("Preload next scene in stage: {}", getWidget());
                    final ContainerWidget sourceSceneModel = currentSceneController.getWidget();
                    // Wrapping here follows widget.isVisible(), not the action's isLoop flag.
                    final ContainerWidget nextSceneModel = findNextScene(sourceSceneModel);
                    if (nextSceneModel != null) {
                        preloadScene(nextSceneModel, sceneControllers.get(nextSceneModel.getId()));
                        return true;
                    }
                }
            }
        } else if (action instanceof JumpToPreviousSceneAction) {
            final JumpToPreviousSceneAction jumpToPrevAction = (JumpToPreviousSceneAction) action;
            final String stageId = jumpToPrevAction.getStageId();
            if (TextUtils.isEmpty(stageId) || getWidget().getId().equals(stageId)) {
                if (currentSceneController != null) {
                    LOG4.debug("Preload previous scene in stage: {}", getWidget());
                    final ContainerWidget sourceSceneModel = currentSceneController.getWidget();
                    final ContainerWidget previousSceneModel = findPreviousScene(sourceSceneModel);
                    if (previousSceneModel != null) {
                        preloadScene(previousSceneModel, sceneControllers.get(previousSceneModel.getId()));
                        return true;
                    }
                }
            }
        } else if (action instanceof JumpToSceneAction) {
            final JumpToSceneAction jumpToSceneAction = (JumpToSceneAction) action;
            final String stageId = jumpToSceneAction.getStageId();
            final String sceneId = jumpToSceneAction.getSceneId();
            if (getWidget().getId().equals(stageId)) {
                LOG4.debug("Preload scene {} in stage: {}", sceneId, getWidget());
                final ImageWidgetController sceneController = sceneControllers.get(sceneId);
                if (sceneController != null) {
                    preloadScene(sceneController.getWidget(), sceneController);
                    return true;
                }
            }
        }
        return super.handleAction(action);
    }

    @Override
    protected void onReady() {
    }

    /**
     * Automatic advance when a scene completes without interruption. Nothing happens while a
     * transition runs or when the source's transition is waiting. Otherwise, the scene after the
     * source is prepared and switched to with no callback. Example: 4 scenes, scene 3 completes on
     * a stage whose widget.isVisible() is true, so scene 0 follows.
     */
    @Override
    public void onSceneCompleted(final boolean interrupted, final ImageWidgetController sourceSceneController) {
        if (!interrupted) {
            final ContainerWidget sourceSceneModel = sourceSceneController.getWidget();
            if (transition == null) {
                final TransitionOptions transitionBetweenCurrentAndNextScenes = getTransitionModel(sourceSceneModel);
                if (transitionBetweenCurrentAndNextScenes == null || !transitionBetweenCurrentAndNextScenes.isWaiting()) {
                    // check for action with name "exit"
                    final WidgetTrigger exitWidgetTrigger = WidgetTreeUtils.findChildByName(sourceSceneModel, "exit");
                    if (exitWidgetTrigger != null && !exitWidgetTrigger.getActions().isEmpty()) {
                        // exit actions take the place of the scene change
                        final List<StorytellingAction> actions = exitWidgetTrigger.getActions();
                        for (int i = 0, actionsSize = actions.size(); i < actionsSize; i++) {
                            final StorytellingAction action = actions.get(i);
                            executeAction(action);
                        }
                    } else {
                        // canWrap is true, so wrapping depends only on widget.isVisible().
                        final ContainerWidget nextSceneModel = findNextSceneWithWrap(sourceSceneModel, true);
                        if (nextSceneModel != null) {
                            final ImageWidgetController nextSceneController = sceneControllers.get(nextSceneModel.getId());
                            if (nextSceneController != null) {
                                // The switch goes through a transition only if the stage is READY
                                // and playing; in other states switchToScene leaves the current
                                // scene as it is.
                                prepareSceneForJump(sourceSceneController, nextSceneController, null, new SceneCallback() {
                                    @Override
                                    public void onSucceeded() {
                                        switchToScene(nextSceneController, null);
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Duplicates are kept and each copy is notified; removeListener removes one occurrence.
     */
    public void addListener(final LifecycleCallbacks listener) {
        lifecycleListeners.add(listener);
    }

    public void removeListener(final LifecycleCallbacks listener) {
        lifecycleListeners.remove(listener);
    }

    /**
     * Listeners are iterated over a copy, so a listener may add or remove listeners from onShow
     * without a ConcurrentModificationException.
     */
    @Override
    protected void onPlay() {
        if (currentSceneController != null) {
            currentSceneController.setPlaying(true);
        }
        for (final LifecycleCallbacks listener : new ArrayList<>(lifecycleListeners)) {
            listener.onShow();
        }
    }

    /**
     * Advances the queue: the finished head is dropped, then the new head, if any, is started. A
     * head with a controller is dispatched to it. A head queued without one is offered to
     * handleStageAction, which forwards it to the current scene because it is now the head. If
     * that returns true and the head still has no controller, re-entering this method drops it and
     * moves on to the next entry. If it returns false, the entry stays at the head and nothing
     * starts.
     */
    public void onStorytellingActionFinished(final StorytellingAction action) {
        LOG4.trace("{}{}\n{}\tonStorytellingActionFinished[action={}]", getIndent(), getClass().getSimpleName(), getIndent(), action);
        finishAction(action);
        final Pair<StorytellingAction, AbstractWidgetController<? extends WidgetModel, ? extends View>> nextActionWithController = actionQueue.peek();
        if (nextActionWithController != null) {
            LOG4.trace("{}{}\n{}\t\t -> has next action", getIndent(), getClass().getSimpleName(), getIndent());
            if (nextActionWithController.second == null) {
                LOG4.trace("{}{}\n{}\t\t\t -> next action has no controller", getIndent(), getClass().getSimpleName(), getIndent());
                final boolean canExecuteAction = handleStageAction(nextActionWithController.first);
                if (canExecuteAction) {
                    final Pair<StorytellingAction, AbstractWidgetController<? extends WidgetModel, ? extends View>> again = actionQueue.peek();
                    if (again != null) {
                        if (again.second == null) {
                            LOG4.warn("nextActionWithController has no controller: {} - CANCEL", again);
                            again.first.removeListener(this);
                            onStorytellingActionFinished(action);
                            return;
                        }
                        again.first.addListener(this);
                        again.second.onStorytellingAction(nextActionWithController.first);
                    }
                }
            } else {
                LOG4.trace("{}{}\n{}\t\t\t -> execute next action", getIndent(), getClass().getSimpleName(), getIndent());
                nextActionWithController.first.addListener(this);
                nextActionWithController.second.onStorytellingAction(nextActionWithController.first);
            }
        } else {
            LOG4.trace("{}{}\n{}\t\t -> no more actions in queue", getIndent(), getClass().getSimpleName(), getIndent());
        }
    }

    /**
     * Removes the head entry without checking that it belongs to action; enqueueAction calls this
     * only after matching the head by identity.
     */
    private void finishAction(final StorytellingAction action) {
        action.removeListener(this);
        if (!actionQueue.isEmpty()) {
            actionQueue.removeFirst();
        }
    }

    /**
     * Listeners get onHide before the scene stops playing. A running transition is cancelled only
     * when there is no current scene.
     */
    @Override
    protected void onStop() {
        for (final LifecycleCallbacks listener : new ArrayList<>(lifecycleListeners)) {
            listener.onHide();
        }
        if (currentSceneController != null) {
            currentSceneController.setPlaying(false);
        } else {
            cancelTransition();
        }
    }

    /**
     * Switches scenes, animated when a transition model applies. Only one transition may run at a
     * time. The options and direction come from the scene indices; a null source, as on the
     * initial switch, gets no transition.
     */
    protected void transitionBetweenScenes(final ImageWidgetController sourceSceneController, final ImageWidgetController targetSceneController, final FinishedCallback callback) {
        if (transition != null) {
            throw new IllegalStateException("Cannot perform transition when already running a transition");
        }
        final ContainerWidget nextSceneModel = targetSceneController.getWidget();
        final List<ContainerWidget> scenes = widget.getScenes();
        final int nextSceneIndex = scenes.indexOf(nextSceneModel);
        final int currentSceneIndex;
        if (sourceSceneController != null) {
            currentSceneIndex = scenes.indexOf(sourceSceneController.getWidget());
        } else {
            currentSceneIndex = -1;
        }
        // wrap comes from widget.isVisible() and forces the source's transition played FORWARDS.
        // Example with scenes 0 to 3, jumping 3 to 1: with wrap false, transitions[1] plays
        // BACKWARDS; with wrap true, transitions[3] is used, which exists only if the list has
        // four entries, otherwise there is no animation.
        final boolean wrap = widget.isVisible();
        final TransitionOptions transitionOptions;
        if (nextSceneIndex < currentSceneIndex && !wrap) {
            // jumping backwards: use the transition of the target scene
            transitionOptions = getTransitionModel(nextSceneModel);
        } else if (sourceSceneController != null) {
            // use the transition of the current scene
            final ContainerWidget currentSceneModel = sourceSceneController.getWidget();
            transitionOptions = getTransitionModel(currentSceneModel);
        } else {
            // initial - no previous scene
            transitionOptions = null;
        }

        final SceneView targetSceneView = targetSceneController.getView();
        // Without options, the target is shown and takes over the play state at once. The source
        // is stopped, removed and unloaded but not destroyed, and currentSceneController changes
        // before the callback.
        if (transitionOptions == null) {
            // no transition: show the target scene directly
            if (targetSceneView != null) {
                targetSceneView.setVisibility(View.VISIBLE);
            }
            targetSceneController.setPlaying(isPlaying());
            if (sourceSceneController != null) {
                sourceSceneController.setPlaying(false);
                if (stageView != null) {
                    stageView.removeView(sourceSceneController.getView());
                }
                sourceSceneController.unload();
            }
            currentSceneController = targetSceneController;
            if (callback != null) {
                callback.onFinished();
            }
        } else {
            // The created transition stays in the field for the whole animation, so jumps are
            // rejected until a listener method clears it. Failing to create one throws instead of
            // falling back to the instant switch.
            transition = engine.getTransitionManager().createTransition(transitionOptions);
            if (transition == null) {
                LOG4.warn("Could not create transition for model {}", transitionOptions);
                throw new IllegalStateException(String.format("Could not create transition for model %s", transitionOptions));
            }
            final boolean transitionDirection = nextSceneIndex > currentSceneIndex || wrap;
            transition.setStage(this).setFromScene(sourceSceneController).setToScene(targetSceneController).setListener(new AbstractTransition.TransitionListener() {
                // Cancel discards the target: it is stopped, removed, unloaded and destroyed, and
                // currentSceneController keeps the source. The callback is skipped once the stage
                // is DESTROYED.
                @Override
                public void onTransitionCancel(final AbstractTransition<? extends TransitionOptions> stateTransition) {
                    stateTransition.getFromScene();
                    final ImageWidgetController to = stateTransition.getToScene();
                    to.setPlaying(false);
                    if (stageView != null) {
                        stageView.removeView(to.getView());
                    }
                    to.unload();
                    to.destroy();
                    transition = null;
                    if (getState() != WidgetState.DESTROYED) {
                        if (callback != null) {
                            callback.onFinished();
                        }
                    }
                }

                // End discards the source the same way. The target's play state and visibility,
                // and currentSceneController, are updated only if the stage is not DESTROYED, and
                // the caller is notified last.
                @Override
                public void onTransitionEnd(final AbstractTransition<? extends TransitionOptions> stateTransition) {
                    final ImageWidgetController from = stateTransition.getFromScene();
                    final ImageWidgetController to = stateTransition.getToScene();
                    from.setPlaying(false);
                    if (stageView != null) {
                        stageView.removeView(from.getView());
                    }
                    from.unload();
                    from.destroy();
                    transition = null;
                    if (getState() != WidgetState.DESTROYED) {
                        to.setPlaying(isPlaying());
                        to.onVisibilityChanged(new Rect());
                        currentSceneController = targetSceneController;

                        if (callback != null) {
                            callback.onFinished();
                        }
                    }
                }

                @Override
                public void onTransitionStart(final AbstractTransition<? extends TransitionOptions> transition) {

                }
            }).setDirection(transitionDirection ? AbstractTransition.Direction.FORWARDS : AbstractTransition.Direction.BACKWARDS);
            transition.perform();
        }
    }

    /**
     * Unloads every scene, not just the current one, and clears currentSceneController so the next
     * loadContent chooses an initial scene again.
     */
    @Override
    protected void onUnload() {
        for (int i = 0, sceneControllerListSize = sceneControllerList.size(); i < sceneControllerListSize; i++) {
            final ImageWidgetController sceneController = sceneControllerList.get(i);
            sceneController.unload();
        }
        currentSceneController = null;
    }

    public void setCustomScale(final float customScale) {
        this.customScale = customScale;
    }

    /**
     * MATCH_PARENT falls through to default when the stage is neither root nor scroll-wrapped; the
     * default branch then fails the same test, so the base params are used. For root or
     * scroll-wrapped stages, the default size is the larger of frame and contents: width 1024 with
     * contents 2048 gives 2048.
     */
    @Override
    protected ViewGroup.LayoutParams createLayoutParams() {
        final LayoutMode layoutMode = widget.getLayoutMode();
        switch (layoutMode) {
            case MATCH_PARENT:
                if (widget.isRoot() || needsScrollContainer()) {
                    return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                }
            default:
                if (widget.isRoot() || needsScrollContainer()) {
                    final int width = Math.max(widget.getWidth(), widget.getContentsWidth());
                    final int height = Math.max(widget.getHeight(), widget.getContentsHeight());
                    return new FrameLayout.LayoutParams(width, height);
                }
        }
        return super.createLayoutParams();
    }

    /**
     * Only a scroll-wrapped stage has scale and scroll to restore. Scroll offsets are applied only
     * after the stage view is laid out, when the content size they are fractions of is known.
     */
    @Override
    public void onRestoreState(final StorytellingState state) {
        super.onRestoreState(state);
        if (view instanceof StageZoomablePagingScrollView) {
            final StageZoomablePagingScrollView scrollView = (StageZoomablePagingScrollView) view;
            final float customScale = state.getFloat("customScale", 1f);
            final float scrollXFactor = state.getFloat("scrollX", 0f);
            final float scrollYFactor = state.getFloat("scrollY", 0f);
            final long pagingCol = state.getLong("pagingCol", 0);
            final long pagingRow = state.getLong("pagingRow", 0);
            setCustomScale(customScale);
            if (stageView != null) {
                ViewUtils.runWhenLaidOut(stageView, () -> restoreScroll(scrollView, scrollXFactor, scrollYFactor, pagingCol, pagingRow));
            }
        }
    }

    /**
     * Example: factor 0.25 on content 1600 wide gives scrollX 400. The paging position is restored
     * separately from the saved column and row, with the long values cast back to int.
     */
    private static void restoreScroll(final StageZoomablePagingScrollView scrollView, final float scrollXFactor, final float scrollYFactor, final long pagingCol, final long pagingRow) {
        final int scrollX = (int) (scrollView.getContentViewWidth() * scrollXFactor);
        final int scrollY = (int) (scrollView.getContentViewHeight() * scrollYFactor);
        scrollView.smoothScrollTo(scrollX, scrollY);
        scrollView.setPagingPosition((int) pagingCol, (int) pagingRow);
    }

    /**
     * A scroll container is used on every tablet layout, when the scrolling options enable paging
     * or any direction, or when the stage is scrollable.
     */
    private boolean needsScrollContainer() {
        final boolean tablet = engine.getResources().getSettings().isTabletLayout();
        final ScrollingOptions scrollingOptions = widget.getScrollingOptions();
        final boolean hasScrollingOptions = scrollingOptions != null && (scrollingOptions.getPagingEnabled() || scrollingOptions.getDirection() != ScrollingOptions.ScrollingDirection.NONE);
        final boolean isScrollable = widget.isScrollable();
        return tablet || hasScrollingOptions || isScrollable;
    }

    /**
     * Builds the StageView tagged with the widget id. When a scroll container is needed, it is
     * inflated without attaching to parent and the StageView becomes its child, which initView
     * later finds at index 0.
     */
    @Override
    protected View createView(final ViewGroup parent) {
        final StorytellingContext engine = this.engine;
        final boolean needsScrollContainer = needsScrollContainer();
        final Context context = engine.getSettings().getContext();

        final StageView stageView = new StageView(context, this);
        stageView.setTag(widget.getId());
        if (needsScrollContainer) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            final StageZoomablePagingScrollView scrollContainer = (StageZoomablePagingScrollView) inflater.inflate(StorytellingLayouts.STAGE_SCROLL_CONTAINER, parent, false);
            scrollContainer.setEngine(engine);
            scrollContainer.setStageController(this);
            scrollContainer.addView(stageView);
            return scrollContainer;
        } else {
            return stageView;
        }
    }

    /**
     * Scroll offsets are stored as fractions of the content size, so they stay valid if the scale
     * changes: scrollX 300 with content width 1200 is saved as 0.25. The current scene id goes
     * under "currentScene", which loadContent reads back.
     */
    @Override
    public void onSaveState(final StorytellingState state) {
        super.onSaveState(state);
        if (view instanceof StageZoomablePagingScrollView) {
            final StageZoomablePagingScrollView scrollView = (StageZoomablePagingScrollView) view;
            final int scrollX = scrollView.getScrollX();
            final int scrollY = scrollView.getScrollY();
            final float scrollXFactor = scrollX / (float) scrollView.getContentViewWidth();
            final float scrollYFactor = scrollY / (float) scrollView.getContentViewHeight();
            state.putFloat("customScale", customScale);
            state.putFloat("scrollX", scrollXFactor);
            state.putFloat("scrollY", scrollYFactor);
            state.putLong("pagingCol", scrollView.getPagingColumn());
            state.putLong("pagingRow", scrollView.getPagingRow());
        }
        if (currentSceneController != null) {
            final ContainerWidget currentSceneModel = (ContainerWidget) currentSceneController.getWidget();
            state.putString("currentScene", currentSceneModel.getId());
        }
    }

    /**
     * The queue is cleared so no pending action starts. The running transition is cancelled while
     * its scenes still exist, then every scene is destroyed and the stage view emptied before the
     * base class runs.
     */
    @Override
    public void destroy() {
        ViewUtils.reset();
        actionQueue.clear();
        cancelTransition();
        for (int i = 0, sceneControllerListSize = sceneControllerList.size(); i < sceneControllerListSize; i++) {
            final AbstractWidgetController<ContainerWidget, SceneView> sceneController = (AbstractWidgetController<ContainerWidget, SceneView>) sceneControllerList.get(i);
            sceneController.destroy();
        }
        if (stageView != null) {
            stageView.removeAllViews();
            stageView = null;
        }
        scrollContainer = null;
        super.destroy();
    }

    /**
     * The base class goes first; only if it declines is the current scene asked, with this stage
     * as the parent.
     */
    @Override
    public boolean handleParentAction(final AbstractWidgetController<? extends WidgetModel, ? extends View> parentController, final StorytellingAction action) {
        final boolean parentHandled = super.handleParentAction(parentController, action);
        if (parentHandled) {
            return true;
        } else {
            final WidgetContainerController currentSceneController = this.currentSceneController;
            return currentSceneController != null && currentSceneController.handleParentAction(this, action);
        }
    }

    /**
     * Effective scale is the caller's scale times customScale, pushed to every scene, loaded or
     * not. Example: scale 0.5 with customScale 1.5 gives 0.75, so a 1024-wide stage gets 768-pixel
     * pages in the scroll container.
     */
    @Override
    public void setScale(final float scale) {
        final float scaleAdjustment = customScale;
        final float stageScale = scale * scaleAdjustment;
        super.setScale(stageScale);
        for (int i = 0, sceneControllerListSize = sceneControllerList.size(); i < sceneControllerListSize; i++) {
            final AbstractWidgetController<ContainerWidget, SceneView> sceneController = (AbstractWidgetController<ContainerWidget, SceneView>) sceneControllerList.get(i);
            sceneController.setScale(stageScale);
        }
        if (scrollContainer != null) {
            scrollContainer.setPageWidth((int) (widget.getWidth() * stageScale));
            scrollContainer.setPageHeight((int) (widget.getHeight() * stageScale));
        }
    }

    /**
     * Adds the current scene's state to the same StorytellingState after the base class; other
     * scenes are not saved.
     */
    @Override
    public void saveState(final StorytellingState state) {
        super.saveState(state);
        if (currentSceneController != null) {
            currentSceneController.saveState(state);
        }
    }

    /**
     * If the base class declines and a different action holds the queue head, this one is queued
     * without a controller and false is returned. When the queue is empty or this action is the
     * head, the current scene decides.
     */
    @Override
    public boolean handleStageAction(final StorytellingAction action) {
        if (super.handleStageAction(action)) {
            return true;
        }
        boolean handled = false;
        if (!actionQueue.isEmpty() && System.identityHashCode(actionQueue.getFirst().first) != System.identityHashCode(action)) {
            enqueueAction(action, null);
        } else {
            final WidgetContainerController currentSceneController = this.currentSceneController;
            if (currentSceneController != null) {
                handled = currentSceneController.handleStageAction(action);
            }
        }
        return handled;
    }

    @Override
    public String toString() {
        return "StageController{" + "mWidget=" + widget + ", mWidgetState=" + getState() + ", mCurrentSceneController=" + currentSceneController + '}';
    }

    /**
     * The current scene is told first, then the base class.
     */
    @Override
    public void onVisibilityChanged(final Rect bounds) {
        final WidgetContainerController currentSceneController = this.currentSceneController;
        if (currentSceneController != null) {
            currentSceneController.onVisibilityChanged(bounds);
        }
        super.onVisibilityChanged(bounds);
    }

    /**
     * The stage starts INVISIBLE; switchToScene makes it visible once the first scene is shown. A
     * scroll container gets the scrolling options and layout params: sizes from the LayoutMode2
     * helper for a root stage, and absolute params from the widget's position and size, plus
     * initial scroll from getSceneIndex and getLastIndex, for a nested one. Base initView runs on
     * the inner StageView. Rotation then moves to the outer container with X and Y exchanged, and
     * the inner view is reset to 0 so it is not applied twice.
     */
    @Override
    protected void initView(final View view, final ViewGroup parent) {
        view.setVisibility(View.INVISIBLE);
        final View stageView;
        if (view instanceof StageZoomablePagingScrollView) {
            scrollContainer = (StageZoomablePagingScrollView) view;
            applyScrollingOptions(scrollContainer);
            if (widget.isRoot()) {
                final Context context = engine.getSettings().getContext();

                final LayoutMode2 layoutHelper = engine.getResources().getDocumentLoader();
                final int width = layoutHelper.computeWidth(context, widget.getWidth(), widget.getHeight(), widget.getContentsWidth(), widget.getContentsHeight());
                final int height = layoutHelper.computeHeight(context, widget.getWidth(), widget.getHeight(), widget.getContentsWidth(), widget.getContentsHeight());
                scrollContainer.setLayoutParams(new FrameLayout.LayoutParams(width, height));
            }
            if (!widget.isRoot()) {
                scrollContainer.setLayoutParams(new WidgetContainerView.LayoutParams(widget.getWidth(), widget.getHeight(), widget.getX(), widget.getY()));
                scrollContainer.setInitialScrollX(widget.getSceneIndex());
                scrollContainer.setInitialScrollY(widget.getLastIndex());
            }
            stageView = scrollContainer.getChildAt(0);
        } else {
            stageView = view;
        }
        if (stageView instanceof StageView) {
            final StageView stageViewHolder = (StageView) stageView;
            super.initView(stageViewHolder, parent);
            stageViewHolder.setBackground(null);
            if (view instanceof ZoomablePagingScrollView) {
                view.setRotation(stageViewHolder.getRotation());
                view.setRotationX(stageViewHolder.getRotationY());
                view.setRotationY(stageViewHolder.getRotationX());
                stageViewHolder.setRotation(0);
                stageViewHolder.setRotationX(0);
                stageViewHolder.setRotationY(0);
            }
            this.stageView = stageViewHolder;
        } else {
            throw new IllegalStateException("returned view is neither a scroll container nor a StageView");
        }

    }

    /**
     * Completion hook for transitionBetweenScenes; it has no failure path.
     */
    private static abstract class FinishedCallback {
        public abstract void onFinished();
    }

    /**
     * Result holder for jumps: the jump methods call setScene with the scene reached before
     * onSucceeded, so getScene is valid there. onSucceeded must be implemented, while onFailed
     * does nothing unless overridden.
     */
    public static abstract class SceneCallback {

        private ImageWidgetController scene;

        public abstract void onSucceeded();

        public void onFailed() {
        }

        public ImageWidgetController getScene() {
            return scene;
        }

        public void setScene(final ImageWidgetController scene) {
            this.scene = scene;
        }
    }
}
