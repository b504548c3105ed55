/*
 * Measures, lays out and draws a scene container bound to an ImageWidgetController, whose children
 * are placed from their widget rectangles. In adaptive layout, measuring and layout share one
 * rule: each flowing child whose measured height exceeds its base height times the controller
 * scale adds the difference. onMeasure grows the scene's height by the total, and onLayout pushes
 * every child, taken in order of top edge, down by the running total of the children before it. A
 * foreground drawable is drawn after the children, and a debug setting adds a red line on text
 * children.
 */
package com.raltalor.purple.storytellingengine.android.widget.scene;

import app.storytelling.util.ViewUtils;

import com.raltalor.purple.storytellingengine.android.widget.scene.ContainerWidget;
import com.raltalor.purple.storytellingengine.android.widget.scene.ImageWidgetController;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.view.View;

import com.raltalor.purple.storytellingengine.android.widget.MediaControllerBinding;
import com.raltalor.purple.storytellingengine.android.widget.WidgetContainerView;
import com.raltalor.purple.storytellingengine.android.widget.WidgetLayoutParams;
import com.raltalor.purple.storytellingengine.android.widget.popup.FullscreenMode;
import com.raltalor.purple.storytellingengine.android.widget.popup.PopupView;
import com.raltalor.purple.storytellingengine.android.widget.text.StorytellingTextView;

import java.io.Serializable;
import java.util.Comparator;

public class SceneView extends WidgetContainerView implements MediaControllerBinding<ContainerWidget, ImageWidgetController> {
    private Drawable foregroundDrawable;
    /**
     * Scratch rectangle reused for each child in onLayout instead of allocating one per child.
     */
    private final Rect childBounds = new Rect();
    private final ImageWidgetController controller;

    public ImageWidgetController getController() {
        return controller;
    }

    public ContainerWidget getModel() {
        return controller.getWidget();

    }

    public SceneView(Context context, ImageWidgetController controller) {
        super(context, controller);
        this.controller = controller;
        // Lets children draw outside their own bounds.
        setClipChildren(false);
    }

    @Override
    public void draw(Canvas canvas) {
        // Overriding draw rather than onDraw puts the foreground drawable above the children as
        // well as above the background.
        super.draw(canvas);
        Drawable foregroundDrawable = this.foregroundDrawable;
        if (foregroundDrawable != null) {
            foregroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            foregroundDrawable.draw(canvas);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        if (controller.getEngine().getResources().getSettings().isDebugLines()) {
            if (child instanceof StorytellingTextView) {
                StorytellingTextView textView = (StorytellingTextView) child;
                if (!textView.getModel().getSpans().isEmpty()) {
                    // The debug line sits at the child's top plus its height times the widget
                    // scale. For example, a 40px-high child at y=100 with scale 1 gets a line at
                    // y=140, drawn across the child's full width.
                    float baselineHeight = child.getHeight() * textView.getController().getWidget().getScale();
                    final TextPaint paint = new TextPaint();
                    paint.setColor(Color.RED);
                    paint.setStrokeWidth(3f);
                    canvas.drawLine(child.getX(), child.getY() + baselineHeight, child.getX() + child.getWidth(), child.getY() + baselineHeight, paint);
                }
            }
        }
        return result;
    }

    @Override
    public Drawable getForegroundDrawable() {
        return foregroundDrawable;
    }

    @Override
    public boolean isOpaque() {
        // Tells the framework the scene covers its whole area, so views behind it need not be
        // redrawn.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int offset = 0;
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }

            // Each child starts from the scene's full rectangle. layoutChildRect receives it, and
            // the child is laid out at whatever childBounds then holds.
            childBounds.set(l, t, r, b);

            // pop-ups that are not fullscreen span the whole scene bounds
            if (child instanceof PopupView
                    && ((PopupView) child).getModel().getFullscreenMode() == FullscreenMode.OFF) {
                child.layout(l, t, r, b);
            } else {
                layoutChildRect(child, childBounds);
                child.layout(childBounds.left, childBounds.top, childBounds.right, childBounds.bottom);
            }
        }

        // This second pass visits children in ascending order of top edge and shifts each by the
        // growth of the flowing children visited before it; a child's own growth only moves the
        // ones after it. Example: at scale 2, a flowing text with base height 100 measured at 260
        // grows by 60, so every later child moves down 60 px.
        if (this.controller.getEngine().getResources().getSettings().isAdaptiveLayout()) {
            for (View child : ViewUtils.sortedChildren(this, ViewTopComparator.INSTANCE)) {
                final WidgetLayoutParams wlp = (WidgetLayoutParams) child.getLayoutParams();

                child.layout(child.getLeft(), child.getTop() + offset, child.getRight(), child.getBottom() + offset);

                if (child instanceof MediaControllerBinding && wlp.flowing) {

                    MediaControllerBinding controllerBinding = (MediaControllerBinding) child;
                    int measuredHeight = child.getMeasuredHeight();
                    int baseHeight = controllerBinding.getModel().getBaseHeight();
                    int scaledBaseHeight = (int) (baseHeight * this.controller.getScale());

                    offset += measuredHeight - scaledBaseHeight;

                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();

        int offset = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            final WidgetLayoutParams wlp = (WidgetLayoutParams) child.getLayoutParams();

            if (child.getVisibility() != GONE) {
                int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST);
                int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.AT_MOST);
                final boolean adaptive = this.controller.getEngine().getResources().getSettings().isAdaptiveLayout();
                final boolean initialiazing = this.controller.getPreviousScale() == 1.0f;
                final boolean scaled = this.controller.getScale() == 1.0f;

                // A text child keeps its earlier measurement only when adaptive layout is on, the
                // previous scale is not 1.0 and the current scale is 1.0. Every other visible
                // child is measured at most the scene's size.
                if (!adaptive || initialiazing || !scaled || !(child instanceof StorytellingTextView)) {
                    child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
                }

                // This is the same growth rule as onLayout's second pass, so the measured height
                // matches the shifted layout. A flowing child shorter than its scaled base height
                // makes its term negative and shrinks the scene.
                if (adaptive && child instanceof MediaControllerBinding && wlp.flowing) {
                    int baseHeight = ((MediaControllerBinding) child).getModel().getBaseHeight();
                    int scaledBaseHeight = (int) (baseHeight * this.controller.getScale());
                    int measuredHeight = child.getMeasuredHeight();

                    offset += measuredHeight - scaledBaseHeight;
                }

            }
        }

        // The controller supplies the scene's own {width, height}, and only the height is extended
        // by the flowing growth.
        int[] measures = controller.measureChild(this, widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(measures[0], measures[1] + offset);
    }

    @Override
    public void setForegroundDrawable(Drawable drawable) {
        foregroundDrawable = drawable;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Every visibility change is reported to the controller with an empty rectangle.
        controller.onVisibilityChanged(new Rect());
    }

    private static class ViewTopComparator implements Comparator<View>, Serializable {
        private static final long serialVersionUID = -9206769628355170950L;
        public static final ViewTopComparator INSTANCE = new ViewTopComparator();

        @Override
        public int compare(View o1, View o2) {
            // Orders by top edge in ascending order; equal tops compare as 0, leaving their
            // relative order to the sort.
            return o1.getTop() < o2.getTop() ? -1 : o1.getTop() == o2.getTop() ? 0 : 1;
        }
    }
}
