/*
 * Holds a single child, which must be a StageView or a StageZoomablePagingScrollView, and places
 * it by a gravity the document loader gives for the current stage. onMeasure passes the parent's
 * specs straight to that child and takes the full spec sizes for itself. onLayout then offsets the
 * child horizontally and vertically by gravity, and onSizeChanged reports the new visible area to
 * the stage controller.
 */
package com.raltalor.purple.storytellingengine.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageController;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageView;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageZoomablePagingScrollView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StorytellingView extends ViewGroup {

    private static final Logger LOGGER = LoggerFactory.getLogger(StorytellingView.class);

    /**
     * Supplies the stage controller and resources used for gravity and size updates.
     */
    private final StorytellingContext storytellingEngine;

    public StorytellingView(Context context, StorytellingContext storytellingEngine) {
        super(context);
        this.storytellingEngine = storytellingEngine;
    }

    StorytellingContext getStorytellingEngine() {
        return storytellingEngine;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int count = getChildCount();
        // Only the child at index 0 is laid out, and any other children are ignored.
        if (count <= 0) {
            return;
        }

        View child = getChildAt(0);
        if (child.getVisibility() == GONE) {
            return;
        }

        // Any other type of first child fails layout with IllegalStateException.
        if (!(child instanceof StageView || child instanceof StageZoomablePagingScrollView)) {
            throw new IllegalStateException("Only StageView or ZoomableRootStageContainerView are allowed as child views");
        }

        final int w = r - l;
        final int h = b - t;

        final int childWidth = child.getMeasuredWidth();
        final int childHeight = child.getMeasuredHeight();

        // The horizontal and vertical parts of this value are read separately through the Gravity
        // masks.
        final int gravity = storytellingEngine.getResources().getDocumentLoader().getGravity(storytellingEngine.getStage());

        final int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;

        int childLeft;
        int childTop;
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.CENTER_HORIZONTAL:
                // Example: a width of 1080 and a child 800 wide give childLeft = 140. A child
                // wider than the view gets a negative offset.
                childLeft = (w - childWidth) / 2;
                break;
            case Gravity.RIGHT:
                childLeft = w - childWidth;
                break;
            case Gravity.LEFT:
            default:
                childLeft = 0;
        }
        // A vertical gravity other than CENTER_VERTICAL or BOTTOM, including none, places the
        // child at the top.
        switch (verticalGravity) {
            case Gravity.CENTER_VERTICAL:
                childTop = (h - childHeight) / 2;
                break;
            case Gravity.BOTTOM:
                childTop = h - childHeight;
                break;
            case Gravity.TOP:
            default:
                childTop = 0;
        }

        // The child keeps its measured size and is only moved, never stretched.
        child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getChildCount();

        if (count > 0) {
            View child = getChildAt(0);
            // The child gets the same specs, while this view takes the spec sizes whatever the
            // spec mode is.
            child.measure(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(
                    MeasureSpec.getSize(widthMeasureSpec),
                    MeasureSpec.getSize(heightMeasureSpec));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The visible rectangle is in this view's own coordinates, starting at 0, 0 with the new
        // width and height.
        if (storytellingEngine != null) {
            final StageController stage = storytellingEngine.getStage();
            if (stage != null) {
                stage.onVisibilityChanged(new Rect(0, 0, w, h));
            }
        }
    }
}
