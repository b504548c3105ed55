/*
 * Shows and hides a pop-up container when toggle and close-all actions arrive, and passes
 * playing-state changes to the superclass only while its view is visible. Playing requests are
 * recorded in pendingVisible and applied once a show finishes. measureChild scales the first child
 * to the available area according to the widget's fullscreen mode, and initView sets the
 * background and touch behaviour. Visibility is saved under the "VISIBLE" key and restored when
 * content loads.
 */
package com.raltalor.purple.storytellingengine.android.widget.popup;

import layout.DefaultLayout;
import layout.FitInsideLayout;
import layout.LayoutMode2;
import layout.MagazineLayout;

import app.storytelling.util.ColorParser;

import com.raltalor.purple.storytellingengine.android.widget.popup.CloseAllPopupsAction;
import com.raltalor.purple.storytellingengine.android.widget.popup.PopupWidget;
import com.raltalor.purple.storytellingengine.android.widget.popup.TogglePopupAction;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.raltalor.purple.storytellingengine.android.StorytellingState;
import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.WidgetContainerView;
import com.raltalor.purple.storytellingengine.android.widget.WidgetContainerController;
import com.raltalor.purple.storytellingengine.android.widget.WidgetModel;
import com.raltalor.purple.storytellingengine.android.widget.action.StorytellingAction;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageController;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PopupController extends WidgetContainerController<PopupWidget, PopupView> {

    /**
     * The {@link Logger} used for logging {@code trace} messages of this
     * {@link PopupController}.
     */
    private static final Logger logger = LoggerFactory.getLogger(PopupController.class);
    /**
     * The last requested playing state, applied when the pop-up is shown.
     */
    private        boolean pendingVisible;

    /**
     * {@link PopupController} constructor.
     *
     * @param engine     the {@link StorytellingContext}.
     * @param widget     the {@link PopupWidget} to be used by this {@link PopupController}.
     * @param parentController the parent {@link AbstractWidgetController} of this {@link PopupController}.
     */
    public PopupController(StorytellingContext engine, PopupWidget widget, AbstractWidgetController<? extends WidgetModel, ? extends View> parentController) {
        super(engine, widget, parentController);
    }

    /**
     * Does nothing until the view exists; otherwise the superclass hears "not playing" only from
     * the hide callback.
     */
    private void hidePopup() {
        if (view != null) {
            // PopupView runs this callback before finishHide, so the superclass is told about the
            // stop while the view is still visible.
            view.hide(() -> super.onPlayingChanged(false));
        }
    }

    /**
     * Passed to show and posted after the fade-in, so a play or stop request made while hidden
     * takes effect once the pop-up appears.
     */
    private void showPending() {
        super.onPlayingChanged(pendingVisible);
    }

    /**
     * While the pop-up is hidden, playing changes reach the superclass only through pendingVisible
     * and showPending.
     */
    private void applyVisibility(boolean playing) {
        if (view != null && view.isVisibleState()) {
            super.onPlayingChanged(playing);
        }
    }

    @Override
    protected PopupView createView(ViewGroup parent) {
        return new PopupView(engine.getSettings().getContext(), this);
    }

    /**
     * Applies the given frame through the superclass, without checking whether the pop-up is
     * visible.
     *
     * @param contentFrame the frame to be applied to this {@link PopupController}.
     */
    protected void applyInsets(Rect contentFrame) {
        // PopupView calls this with an empty Rect from finishHide and from its pre-draw listener,
        // so insets are reset even while onVisibilityChanged would drop them.
        super.onVisibilityChanged(contentFrame);
    }

    /**
     * A single buffer reused by every measureChild call; the returned array is this same instance,
     * so callers must read it before the next measure.
     */
    private final int[] location = new int[2];

    private void resetLocation() {
        location[0] = 0;
        location[1] = 0;
    }

    @Override
    public int[] measureChild(View view, int widthMeasureSpec, int heightMeasureSpec) {
        // Needed for the one path that writes nothing: fullscreen mode with no children returns 0
        // by 0.
        resetLocation();
        FullscreenMode fullscreenMode = widget.getFullscreenMode();
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        // Without fullscreen the pop-up takes the full measured size and its scale is left
        // unchanged.
        if (fullscreenMode == FullscreenMode.OFF) {
            location[0] = width;
            location[1] = height;
        } else if (!children.isEmpty()) {
            // Only the first child decides the scale; any further children are ignored here.
            AbstractWidgetController purpleController = children.get(0);
            LayoutMode2 layout;
            // FILL_INSIDE uses FitInsideLayout, FILL_TO_WIDTH uses MagazineLayout, and any other
            // non-OFF mode falls back to DefaultLayout.
            if (fullscreenMode == FullscreenMode.FILL_INSIDE) {
                layout = new FitInsideLayout();
            } else if (fullscreenMode == FullscreenMode.FILL_TO_WIDTH) {
                layout = new MagazineLayout();
            } else {
                layout = new DefaultLayout();
            }
            WidgetModel model = purpleController.getWidget();
            // The scale comes from the child's size and base size set against the available width
            // and height, and is applied to this container.
            float scale = layout.computeScale(purpleController.getEngine().getSettings().getContext(), model.getWidth(), model.getHeight(), model.getBaseWidth(), model.getBaseHeight(), width, height);
            setScale(scale);
            location[0] = width;
            location[1] = height;
        }
        return location;
    }

    @Override
    protected void loadContent(StorytellingState storytellingState, AbstractWidgetController.LoadAction loadAction) {
        super.loadContent(storytellingState, loadAction);
        // After the superclass has loaded, the pop-up's own sub-state, keyed by widget id, is
        // restored so a pop-up saved as visible reappears.
        if (storytellingState != null) {
            StorytellingState childState = storytellingState.getState(
                    getWidget().getId()
            );
            if (childState != null) {
                onRestoreState(childState);
            }
        }
    }

    @Override
    public void onStorytellingAction(StorytellingAction action) {
        logger.trace("{}{}\n{}\tonStorytellingAction[action={}]", getIndent(), getClass().getSimpleName(), getIndent(), action);
        if (action instanceof TogglePopupAction) {
            TogglePopupAction togglePopupAction = (TogglePopupAction) action;
            // Toggles carrying another pop-up's id are ignored; for a matching id, listeners are
            // notified even if the view was never created.
            if (widget.getId().equals(togglePopupAction.getPopupId())) {
                if (view != null) {
                    // INVISIBLE and GONE both count as hidden and lead to a show.
                    if (view.getVisibility() != View.VISIBLE) {
                        view.show(this::showPending
                        );
                    } else {
                        view.hide(() -> super.onPlayingChanged(false));
                    }
                }
                action.notifyListeners();
            }
        } else if (action instanceof CloseAllPopupsAction) {
            // Close-all has no id check, so it hides this pop-up whatever it was targeted at.
            hidePopup();
            action.notifyListeners();
        }
    }

    @Override
    protected void onPlayingChanged(boolean playing) {
        // Recorded even before the controller is ready, so showPending and onReady can apply it
        // later.
        pendingVisible = playing;
        if (isReady()) {
            applyVisibility(playing);
        }
    }

    @Override
    protected void onReady() {
        // Replays the current playing state through the same visibility gate once the controller
        // is ready.
        applyVisibility(isPlaying());
    }

    @Override
    protected void onPlay() {
    }

    @Override
    protected void onStop() {
    }

    @Override
    protected ViewGroup.LayoutParams createLayoutParams() {
        // The pop-up always fills its parent with no offset; PopupView.layoutChildRect positions
        // the content inside it.
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        int offsetX = 0;
        int offsetY = 0;
        return new WidgetContainerView.LayoutParams(width, height, offsetX, offsetY);
    }

    @Override
    public void onRestoreState(StorytellingState state) {
        super.onRestoreState(state);
        if (view != null) {
            // Shows instantly with no callback, so showPending does not run on restore; a missing
            // key counts as hidden.
            if (state.getBoolean("VISIBLE", false)) {
                view.animateShow(true, null);
            }
        }
    }

    @Override
    public void onSaveState(StorytellingState storytellingState) {
        super.onSaveState(storytellingState);
        if (view != null) {
            // Written under the same key that onRestoreState reads.
            storytellingState.putBoolean(
                    "VISIBLE", view.isVisibleState()
            );
        }
    }

    @Override
    public boolean handleStageAction(StorytellingAction storytellingAction) {
        logger.trace("{}{}\t{}\tdispatchStorytellingAction[action={}]", getIndent(), getClass().getSimpleName(), getIndent(), storytellingAction);
        // A "popupWildcard" action is queued on the nearest StageController up the parent chain,
        // with this pop-up as its source; if no stage is found, nothing is queued.
        if ("popupWildcard".equals(storytellingAction.getId())) {
            PopupController popupController = this;
            AbstractWidgetController controller = popupController;
            while (controller != null) {
                if (controller instanceof StageController) {
                    StageController stageController = (StageController) controller;
                    stageController.enqueueAction(storytellingAction, this);
                    break;
                }
                controller = controller.getParentController();
            }
            // A disabled action still gets the superclass handling, while an enabled one returns
            // false.
            if (!storytellingAction.isEnabled()) {
                return super.handleStageAction(storytellingAction);
            }
            return false;
        }
        return super.handleStageAction(storytellingAction);
    }

    @Override
    public void onVisibilityChanged(Rect contentFrame) {
        // Content-frame changes are ignored while the pop-up is hidden.
        if (view != null && view.isVisibleState()) {
            applyInsets(contentFrame);
        }
    }

    @Override
    protected void initView(View view, ViewGroup parent) {
        super.initView(view, parent);
        final PopupView popupView = (PopupView) view;
        // Starts hidden, so the first matching toggle shows it.
        popupView.setVisibility(View.INVISIBLE);
        popupView.setFadeOutDuration(widget.getFadeOutDuration());
        popupView.setFadeInDuration(widget.getFadeInDuration());
        FullscreenMode fullscreenMode = widget.getFullscreenMode();
        // Three cases: a modal pop-up without fullscreen closes on a tap outside its children; a
        // fullscreen pop-up is clickable and swallows touches; a touch-through pop-up without
        // fullscreen gets a transparent background and no listener.
        if (!widget.isTouchThrough() && fullscreenMode == FullscreenMode.OFF) {
            popupView.setBackgroundColor(ColorParser.parseColor(widget.getBackgroundColor()));
            popupView.setOnTouchListener(new View.OnTouchListener() {
                private final int[] childLocation = new int[2];

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_UP is examined, but every event returns true, so the pop-up
                    // consumes all touches.
                    if(event.getAction() == MotionEvent.ACTION_UP) {
                        float x = event.getRawX();
                        float y = event.getRawY();
                        int childCount = popupView.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View child = popupView.getChildAt(i);
                            child.getLocationOnScreen(childLocation);
                            int left = childLocation[0];
                            int top = childLocation[1];
                            int width = child.getWidth();
                            int height = child.getHeight();
                            // Raw screen coordinates are compared against each child's on-screen
                            // bounds, edges included; a child at (100,200) sized 50x40 counts a
                            // tap at (150,240) as inside.
                            if (x >= left && x <= left + width && y >= top && y <= top + height) {
                                return true;
                            }
                        }
                        // A touch outside of all children toggles (closes) the pop-up.
                        TogglePopupAction action = new TogglePopupAction();
                        // Carries this pop-up's own id, matching the id check in
                        // onStorytellingAction.
                        action.setPopupId(widget.getId());
                        executeAction(action);
                    }
                    return true;
                }
            });
        } else if (fullscreenMode != FullscreenMode.OFF) {
            popupView.setBackgroundColor(ColorParser.parseColor(widget.getBackgroundColor()));
            popupView.setClickable(true);
        } else {
            popupView.setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
