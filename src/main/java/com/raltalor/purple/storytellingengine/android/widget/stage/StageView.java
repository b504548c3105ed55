/*
 * Measures, lays out and clips a stage bound to a StageController, stretching each child over the
 * whole stage. For a root stage, onMeasure first works out the controller scale; in adaptive mode
 * it does so after measuring the children at the base width to find the tallest content. It then
 * measures the children at the scaled size and records a clip width and height that onDraw applies
 * around the current scroll position. Touch interception and swipe checks are delegated to the
 * controller.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import layout.LayoutMode2;
import app.stage.Stage;

import com.raltalor.purple.storytellingengine.android.widget.LayoutMode;
import com.raltalor.purple.storytellingengine.android.widget.MediaControllerBinding;
import com.raltalor.purple.storytellingengine.android.widget.WidgetLayoutParams;

public class StageView extends ViewGroup implements MediaControllerBinding<Stage, StageController> {

    private final StageController controller;

    private Drawable foregroundDrawable;

    /**
     * Clip size in pixels, set on each onMeasure and read by onDraw.
     */
    private float clipWidth;

    private float clipHeight;

    @Override
    public StageController getController() {
        return controller;
    }

    @Override
    public Stage getModel() {
        return controller.getWidget();
    }

    public StageView(Context context, StageController controller) {
        super(context);
        this.controller = controller;
        // ViewGroups skip onDraw by default, and the clip and the foreground drawable need it to
        // run.
        setWillNotDraw(false);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Reports the direction as scrollable if either the framework's own check or the
        // controller's swipe check allows it.
        return super.canScrollHorizontally(direction) || controller.canSwipeHorizontally(direction);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return super.canScrollVertically(direction) || controller.canSwipeVertically(direction);
    }

    @Override
    public Drawable getForegroundDrawable() {
        return this.foregroundDrawable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int scrollX = getScrollX();
        int scrollY = getScrollY();

        // Drawing is limited to clipWidth by clipHeight starting at the scroll offset, so content
        // beyond the stage's scaled size stays hidden while scrolled.
        canvas.clipRect(scrollX, scrollY, scrollX + clipWidth, scrollY + clipHeight);

        super.onDraw(canvas);
        Drawable foregroundDrawable = this.foregroundDrawable;
        if (foregroundDrawable != null) {
            foregroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            foregroundDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return controller.onInterceptTouch(this, ev);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = getWidth();
        int height = getHeight();

        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Every visible child covers the full stage, and any placement inside it is left to
            // the child.
            child.layout(0, 0, width, height);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        final boolean adaptive = this.controller.getEngine().getResources().getSettings().isAdaptiveLayout();

        Stage stage = controller.getWidget();
        int baseWidth = stage.getBaseWidth();
        int maxHeight = stage.getMaxHeight();

        int baseHeight = stage.getBaseHeight();
        boolean rootStage = stage.isRoot();
        if(rootStage){

            if(adaptive){

                // The scale is held at 1 while the children are measured at the base width; the
                // real scale is computed afterwards.
                this.controller.setScale(1.0f);

                // we measure the maxheight in order to get the biggest possible real height
                int childCount = getChildCount();
                if (childCount > 0) {
                    for (int i = 0; i < childCount; i++) {
                        final View child = getChildAt(i);
                        if (child.getVisibility() == GONE) {
                            continue;
                        }
                        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.UNSPECIFIED);

                        child.measure(MeasureSpec.makeMeasureSpec(baseWidth, MeasureSpec.EXACTLY), childHeightMeasureSpec);

                        // baseHeight only grows: a base height of 600 and a child needing 900 give
                        // 900.
                        baseHeight = Math.max(baseHeight, child.getMeasuredHeight());
                    }
                }
            }

            final LayoutMode2 layoutMode = this.controller.getEngine().getResources().getDocumentLoader();
            final int screenWidth = MeasureSpec.getSize(widthMeasureSpec);

            // The height passed is the larger of the max and base heights, so a base height grown
            // by adaptive measuring is taken into account.
            final float scale = layoutMode
                .computeScale(getContext(), baseWidth, Math.max(maxHeight, baseHeight), baseWidth, baseHeight, screenWidth, heightSize);

            this.controller.setScale(scale);
        }

        int[] measures = controller.measureChild(this, widthMeasureSpec, heightMeasureSpec);

        int width = measures[0];

        int childCount = getChildCount();
        float scale = controller.getScale();

        boolean expandToFillScreenHeight = rootStage && stage.getLayoutMode() == LayoutMode.MATCH_PARENT;

        // A MATCH_PARENT root stage takes the full available height. Any other stage uses its base
        // height times the scale, for example 600 x 1.5 = 900.
        int height = expandToFillScreenHeight ? MeasureSpec.getSize(heightMeasureSpec) : (int) (baseHeight * scale);

        int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);


        // Height of the tallest measured child, used to detect content that flowed past the
        // controller height.
        int flowingHeight = 0;
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                final View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }

                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);

                flowingHeight = Math.max(flowingHeight, child.getMeasuredHeight());
            }
        }

        int measuredHeight;
        float clipHeight;

        if (expandToFillScreenHeight) {
            measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
            clipHeight = measuredHeight;
        } else if (adaptive && rootStage && flowingHeight > 0) {
            // Example: with a controller height of 800, a tallest child of 950, a max height of
            // 500 and scale 2, the measured height is 950. The clip height is 950 - 800 + 1000 =
            // 1150, so the clip grows by exactly the overflow.
            measuredHeight = Math.max(measures[1], flowingHeight);
            clipHeight = flowingHeight - measures[1] + maxHeight * scale;
        } else {
            measuredHeight = measures[1];
            clipHeight = maxHeight * scale;
        }

        setMeasuredDimension(width, measuredHeight);

        // The clip width follows the scaled base width, not the measured width.
        clipWidth = baseWidth * scale;
        this.clipHeight = clipHeight;
    }

    @Override
    public void setForegroundDrawable(Drawable drawable) {
        this.foregroundDrawable = drawable;
    }

    public static class StageLayoutParams extends WidgetLayoutParams {

        public StageLayoutParams(int width, int height) {
            super(width, height, 0, 0);
        }
    }
}
