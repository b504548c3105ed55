package com.raltalor.purple.storytellingengine.android.widget.popup;

import com.raltalor.purple.storytellingengine.android.widget.popup.PopupWidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import com.raltalor.purple.storytellingengine.android.StorytellingEngineRegistry;
import com.raltalor.purple.storytellingengine.android.widget.WidgetContainerView;
import com.raltalor.purple.storytellingengine.android.widget.MediaControllerBinding;

/**
 * View of a pop-up. It fades in and out, and in fullscreen modes it moves into the engine's root
 * container while shown.
 */
public class PopupView extends WidgetContainerView implements MediaControllerBinding<PopupWidget, PopupController> {

    /**
     * The {@link PopupController} which is currently bound to this {@link PopupView}.
     */
    private final PopupController        controller;
    /**
     * Layout params from before moveToRootView, re-applied by restoreParent.
     */
    protected     ViewGroup.LayoutParams savedLayoutParams;
    /**
     * The original parent of this view, saved while the pop-up is shown in the root view in full
     * screen mode.
     */
    protected     ViewGroup              parentView;
    /**
     * The animation currently fading the pop-up in or out.
     */
    private       ViewPropertyAnimatorCompat                   animator;
    /**
     * The {@link Drawable} drawn over the content of this {@link PopupView}.
     */
    private       Drawable               foregroundDrawable;
    /**
     * The time the pop-up takes to fade in.
     */
    private       float                  fadeInDuration;
    /**
     * The time the pop-up takes to fade-out.
     */
    private       float                  fadeOutDuration;
    /**
     * The target alpha of the current fade animation: 0 when hiding, 1 when showing.
     */
    protected     float                  alpha;

    public PopupView(Context context, PopupController controller) {
        super(context, controller);
        this.controller = controller;
    }

    // Accessors used by the anonymous listeners below.
    static PopupController controllerOf(PopupView popupView) {
        return popupView.controller;
    }

    static void setAnimator(PopupView popupView,
            ViewPropertyAnimatorCompat animator) {
        popupView.animator = animator;
    }

    static void finishHideFromAnimator(PopupView popupView) {
        popupView.finishHide();
    }

    public PopupController getController() {
        return controller;
    }

    @Override
    public PopupWidget getModel() {
        return controller.getWidget();
    }

    /**
     * Fades run with withLayer(), which renders into a hardware layer. Views larger than the max
     * texture size in either dimension skip the fade and switch at once.
     */
    private boolean isSmallView() {
        boolean isSmallWidth =
                getWidth() <= StorytellingEngineRegistry.getMaxTextureSize();
        boolean isSmallHeight =
                getHeight() <= StorytellingEngineRegistry.getMaxTextureSize();
        return isSmallWidth && isSmallHeight;
    }

    private void cancelAnimator() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * In both paths the action runs before finishHide, so it sees the view still visible.
     */
    private void animateHide(boolean instantly, final Runnable action) {
        cancelAnimator();
        if (!instantly && isSmallView()) {
            alpha = 0.0f;
            animator = ViewCompat.animate(this)
                                    .alpha(alpha)
                                    .withLayer()
                                    .setListener(new ViewPropertyAnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(View view) {
                                            PopupView.setAnimator(PopupView.this, null);
                                            action.run();
                                            PopupView.finishHideFromAnimator(PopupView.this);
                                        }
                                    })
                                    .setDuration(Math.round(fadeOutDuration * 1000f));
            animator.start();
        } else {
            // Without a fade the action runs synchronously, unlike animateShow, which posts it.
            action.run();
            finishHide();
        }
    }

    /**
     * Moves the {@link PopupView} into the root view group of the engine, so that it is drawn
     * above the other widgets (used in full screen mode).
     */
    private void moveToRootView() {
        int rootViewId = controller.getEngine().getResources().getContainerId();
        ViewGroup rootView = (ViewGroup) getRootView().findViewById(rootViewId);
        // Captured before removal so restoreParent can re-add the view with the same params.
        savedLayoutParams = getLayoutParams();
        parentView = (ViewGroup) getParent();
        parentView.removeView(this);
        // Fills the root container so the pop-up covers the other widgets.
        rootView.addView(this, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Moves the {@link PopupView} back to the parent it had before {@link #moveToRootView()}.
     */
    private void restoreParent() {
        // A null parentView means the view was never moved, so this does nothing.
        if (parentView != null) {
            ViewGroup viewGroup = (ViewGroup) getParent();
            viewGroup.removeView(this);
            parentView.addView(this, savedLayoutParams);
        }
    }

    private void finishHide() {
        // Resets opacity after a fade-out so a later show without a fade is fully opaque.
        setAlpha(1.0f);
        setVisibility(INVISIBLE);
        // Called through applyInsets because the view is now invisible, and onVisibilityChanged
        // would skip it.
        controller.applyInsets(new Rect());
        FullscreenMode fullscreenMode = controller.getWidget().getFullscreenMode();
        if (fullscreenMode != FullscreenMode.OFF) {
            restoreParent();
        }
    }

    @Override
    protected void layoutChildRect(View view, Rect rect) {
        FullscreenMode fullscreenMode = controller.getWidget().getFullscreenMode();
        if (fullscreenMode != FullscreenMode.OFF) {
            int width = rect.right - rect.left;
            int height = rect.bottom - rect.top;
            // Despite the names, these hold the child's measured pixel sizes, not MeasureSpecs.
            int widthSpec = view.getMeasuredWidth();
            int heightSpec = view.getMeasuredHeight();
            // Anchored top-left with the height clipped to the container: a child measured 1200
            // tall in an 800-tall container gets bottom 800.
            if (fullscreenMode == FullscreenMode.FILL_TO_WIDTH) {
                rect.left = 0;
                rect.top = 0;
                rect.right = widthSpec;
                rect.bottom = Math.min(height, heightSpec);
            } else if (fullscreenMode == FullscreenMode.FILL_INSIDE) {
                int left = width / 2 - widthSpec / 2;
                int top = height / 2 - heightSpec / 2;
                rect.left = left;
                rect.top = top;
                rect.right = left + widthSpec;
                rect.bottom = top + heightSpec;
            }
        } else {
            super.layoutChildRect(view, rect);
        }
    }

    public void hide(final Runnable action) {
        // A duration of exactly zero hides instantly; any other value fades, if the view is small
        // enough.
        animateHide(fadeOutDuration == 0, action);
    }

    public float getFadeInDuration() {
        return fadeInDuration;
    }

    public float getFadeOutDuration() {
        return fadeOutDuration;
    }

    @Override
    public Drawable getForegroundDrawable() {
        return foregroundDrawable;
    }

    public boolean isVisibleState() {
        return getVisibility() == VISIBLE;
    }

    public void show(final Runnable action) {
        // A duration of exactly zero shows instantly; any other value fades, if the view is small
        // enough.
        animateShow(fadeInDuration == 0, action);
    }

    /**
     * Makes this {@link PopupView} visible, fading it in unless {@code instantly} is set or the
     * view is too large, then posts the given action to the view's handler.
     *
     * @param instantly if set to {@code true} the pop-up is shown without fading in.
     * @param action    the action to post when the pop-up is shown; may be {@code null}.
     */
    public void animateShow(boolean instantly, final Runnable action) {
        cancelAnimator();
        FullscreenMode fullscreenMode = controller.getWidget().getFullscreenMode();
        if (fullscreenMode != FullscreenMode.OFF) {
            // Moved before becoming visible so the view appears directly in the root container.
            moveToRootView();
        }
        setVisibility(VISIBLE);
        final Handler handler = getHandler();
        // One-shot hook that clears insets just before the first frame after showing. Returning
        // true lets that frame draw.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                getViewTreeObserver().removeOnPreDrawListener(this);
                controllerOf(PopupView.this).applyInsets(new Rect());
                return true;
            }
        });
        if (!instantly && isSmallView()) {
            // Starts fully transparent so the fade runs from 0 to 1.
            setAlpha(0.0f);
            alpha = 1.0f;
            animator = ViewCompat.animate(this)
                                    .alpha(alpha)
                                    .withLayer()
                                    .setListener(new ViewPropertyAnimatorListenerAdapter() {
                                        @Override
                                        public void onAnimationEnd(View view) {
                                            PopupView.setAnimator(PopupView.this, null);
                                            if (action != null) {
                                                // Posted rather than run inline, so the action runs
                                                // after the animation callback returns.
                                                handler.post(action);
                                            }
                                        }
                                    })
                                    .setDuration(Math.round(fadeInDuration * 1000f));
        } else {
            if (action != null) {
                handler.post(action);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (foregroundDrawable != null) {
            // The foreground is drawn after the content and stretched to the full view bounds on
            // every draw.
            foregroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            foregroundDrawable.draw(canvas);
        }
    }

    /**
     * Sets the time the pop-up takes to fade in.
     *
     * @param fadeInDuration the time the pop-up takes to fade in.
     */
    public void setFadeInDuration(float fadeInDuration) {
        this.fadeInDuration = fadeInDuration;
    }

    /**
     * Sets the time the pop-up takes to fade-out.
     *
     * @param fadeOutDuration the time the pop-up takes to fade-out.
     */
    public void setFadeOutDuration(float fadeOutDuration) {
        this.fadeOutDuration = fadeOutDuration;
    }

    @Override
    public void setForegroundDrawable(Drawable foregroundDrawable) {
        this.foregroundDrawable = foregroundDrawable;
    }
}
