/*
 * Hosts one StageView, turns pinch zoom into a stored custom scale and positions the stage by the
 * document's gravity. onMeasure measures the stage without limits and sizes itself from its layout
 * params, scaled by the controller scale over the custom scale. onLayout places the stage by
 * gravity and keeps the content steady when centering gives way to an edge. On touch release, any
 * pinch scale left on the content view is folded into the custom scale and the view re-lays out.
 * Initial scroll positions are applied once at the next measure, and every scroll reports the last
 * layout bounds to the controller.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.raltalor.purple.storytellingengine.android.view.ZoomablePagingScrollView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StageZoomablePagingScrollView extends ZoomablePagingScrollView {

    private static final Logger LOG = LoggerFactory.getLogger(StageZoomablePagingScrollView.class);

    /**
     * Pending scroll offsets in unscaled units; they are null when none was set or once onMeasure
     * has consumed them.
     */
    private Integer initialScrollX, initialScrollY;

    /**
     * Last layout bounds in parent coordinates, passed to the controller on every scroll.
     */
    private final Rect bounds = new Rect();

    public StageZoomablePagingScrollView(Context context) {
        this(context, null);
    }

    public StageZoomablePagingScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StageZoomablePagingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private int resolveChildSize(
            final int measureSpec,
            final float scale,
            final int layoutParamSize,
            final int biggestChildSize
    ) {
        // MATCH_PARENT takes the spec size, WRAP_CONTENT takes the stage size capped at the spec
        // size, and a fixed size is scaled. For example, a width of 400 at scale 1.5 gives 600.
        if (layoutParamSize == FrameLayout.LayoutParams.MATCH_PARENT) {
            return MeasureSpec.getSize(measureSpec);
        } else if (layoutParamSize == FrameLayout.LayoutParams.WRAP_CONTENT) {
            return Math.min(biggestChildSize, MeasureSpec.getSize(measureSpec));
        }
        return (int) (layoutParamSize * scale);
    }

    private void normalizeScale() {
        float newScale = getContentView().getScaleX();
        // A pinch leaves its scale on the content view, and it is folded in here. For example, a
        // custom scale of 1.2 and a view scale of 1.5 become a custom scale of 1.8.
        if (newScale != 1.0f) {
            keepScaleOnNextLayout();
            applyZoom(stageController.getCustomScale() * newScale);
        }
    }

    protected void applyZoom(final float scale) {
        stageController.setCustomScale(scale);
        View contentView = getContentView();
        // The view transform is reset and a layout is requested, so the zoom is shown by measuring
        // at the new custom scale rather than through the view's scale.
        contentView.setScaleX(1.0f);
        contentView.setScaleY(1.0f);
        contentView.requestLayout();
    }

    public Integer getInitialScrollX() {
        return this.initialScrollX;
    }

    public Integer getInitialScrollY() {
        return this.initialScrollY;
    }

    @Override
    public float getMaxScaleFactor() {
        // The limits are relative to the zoom already stored. With a base maximum of 4 and a
        // custom scale of 2, a pinch may only scale by 2 more.
        return super.getMaxScaleFactor() / stageController.getCustomScale();
    }

    @Override
    public float getMinScaleFactor() {
        return super.getMinScaleFactor() / stageController.getCustomScale();
    }

    @Override
    protected void onLayout(boolean changed, final int left, final int top, final int right,
                            final int bottom) {
        bounds.set(left, top, right, bottom);
        final int count = getChildCount();

        final int parentLeft = getPaddingLeft();
        final int parentRight = right - left - getPaddingRight();

        final int parentTop = getPaddingTop();
        final int parentBottom = bottom - top - getPaddingBottom();

        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                final FrameLayout.LayoutParams lp =
                        (FrameLayout.LayoutParams) child.getLayoutParams();

                final int width = child.getMeasuredWidth();
                final int height = child.getMeasuredHeight();

                int childLeft = child.getLeft();
                int childTop = child.getTop();

                int childLeftPosition;
                int childTopPosition;

                // Gravity is requested from the document loader for this stage, once per child on
                // every layout.
                int gravity = engine.getResources().getDocumentLoader().getGravity(stageController);
                int verticalGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
                int horizontalGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;

                switch (horizontalGravity) {
                    case Gravity.CENTER_HORIZONTAL:
                        // Half the free space, rounded: a parent width of 1000 and a stage of 600
                        // give 200. A stage wider than the parent gives a negative offset, which
                        // the max(0, ...) below pins to the left edge.
                        final int offset = (int) (((parentRight - parentLeft - width) / 2f) + 0.5f);

                        childLeftPosition = Math.max(0, parentLeft + offset +
                                lp.leftMargin - lp.rightMargin);
                        break;
                    case Gravity.RIGHT:
                        // Right-aligned inside the padding; unlike centering, this position is not
                        // clamped at 0.
                        childLeftPosition = parentRight - width - lp.rightMargin;
                        break;
                    case Gravity.LEFT:
                    default:
                        childLeftPosition = parentLeft + lp.leftMargin;
                }
                switch (verticalGravity) {
                    case Gravity.CENTER_VERTICAL:
                        final int offset = (int) (((parentBottom - parentTop - height) / 2f) + 0.5f);
                        childTopPosition = Math.max(0, parentTop + offset +
                                lp.topMargin - lp.bottomMargin);
                        break;
                    case Gravity.BOTTOM:
                        childTopPosition = parentBottom - height - lp.bottomMargin;
                        break;
                    case Gravity.TOP:
                    default:
                        childTopPosition = parentTop + lp.topMargin;
                        break;
                }

                // a centered child moving back to the top edge: compensate its old offset in the scroll
                if (verticalGravity == Gravity.CENTER_VERTICAL &&
                        childTop > 0 && childTopPosition == 0) {
                    // Example: a stage that sat at top 150 with scrollY 400 is now at 0, and
                    // scrollY becomes 250, so its content stays at the same screen position.
                    setScrollY(getScrollY() - childTop);
                }

                // a centered child moving back to the left edge: compensate its old offset in the scroll
                if (horizontalGravity == Gravity.CENTER_HORIZONTAL &&
                        childLeft > 0 && childLeftPosition == 0) {
                    setScrollX(getScrollX() - childLeft);
                }
                child.layout(childLeftPosition, childTopPosition, childLeftPosition + width,
                        childTopPosition + height);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Both modes are forced to UNSPECIFIED while the sizes are kept, so the stage can measure
        // larger than the viewport.
        final int widthMode = MeasureSpec.UNSPECIFIED;
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        final int heightMode = MeasureSpec.UNSPECIFIED;

        widthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, widthMode);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, heightMode);

        int maxHeight = 0;
        int maxWidth = 0;
        if (getChildCount() > 0) { // we expect only one child StageView
            final View child = getChildAt(0);
            if (child.getVisibility() != GONE) {
                // Only the first child is measured, and it must be a StageView or this throws.
                if (!(child instanceof StageView)) {
                    throw new IllegalStateException("Only StageViews are allowed as child views");
                }
                child.measure(widthMeasureSpec, heightMeasureSpec);
                maxHeight = child.getMeasuredHeight();
                maxWidth = child.getMeasuredWidth();
            }
        }

        // The controller scale divided by the custom scale, used both for fixed layout-param sizes
        // and for the initial scroll.
        final float newScale = stageController.getScale() / stageController.getCustomScale();

        final ViewGroup.LayoutParams lp = getLayoutParams();

        final int measuredWidth =
                resolveChildSize(widthMeasureSpec, newScale, lp.width, maxWidth);
        final int measuredHeight =
                resolveChildSize(heightMeasureSpec, newScale, lp.height, maxHeight);

        setMeasuredDimension(measuredWidth, measuredHeight);

        if (initialScrollX != null) {
            // Applied once: an initial X of 100 at scale 2 scrolls to 200. The field is then
            // cleared, so later measures keep the current scroll.
            setScrollX((int) (initialScrollX * newScale));
            initialScrollX = null;
        }
        if (initialScrollY != null) {
            setScrollY((int) (initialScrollY * newScale));
            initialScrollY = null;
        }
    }

    /**
     * Left empty; the pinch scale is folded in at touch release instead.
     */
    @Override
    public void onScaleEnd(final ScaleGestureDetector detector) {

    }

    @Override
    protected void onTouchRelease(final MotionEvent ev) {
        super.onTouchRelease(ev);
        // Runs after the base class handles the release, so any scale left on the content view
        // becomes the custom scale.
        normalizeScale();
    }

    @Override
    public void scrollTo(final int x, final int y) {
        super.scrollTo(x, y);
        // Every scroll, including the setScrollX/setScrollY calls from onLayout and onMeasure,
        // notifies the controller with the bounds from the last onLayout.
        stageController.onVisibilityChanged(bounds);
    }

    public void setInitialScrollX(final Integer initialScrollX) {
        this.initialScrollX = initialScrollX;
    }

    public void setInitialScrollY(final Integer initialScrollY) {
        this.initialScrollY = initialScrollY;
    }
}
