/*
 * Makes a grid snap to whole pages, each one view height tall, after the user lifts a finger. On
 * ACTION_DOWN it records an estimated scroll offset and resets the velocity tracker, and on
 * ACTION_MOVE it feeds the tracker. After GridView has handled the event, ACTION_UP works out the
 * current page, the direction moved, half the next page's height and whether a fling happened,
 * then calls smoothScrollBy over 400 ms. GridView gives no absolute scroll offset or content
 * height, so both are estimated from the first child, assuming every row is as tall as it is.
 */
package com.raltalor.purple.storytellingengine.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.GridView;

/**
 * A {@link GridView} which scrolls its content page-wise.
 */
public class PagingGridView extends GridView {

    /**
     * Estimated offset from getListScrollY at ACTION_DOWN; compared with the offset at ACTION_UP
     * to tell the direction.
     */
    private int scrollStartY;
    /**
     * Obtained lazily and reused across gestures; cleared at each ACTION_DOWN.
     */
    private VelocityTracker velocityTracker;

    /**
     * Caps the computed velocity, while minFlingVelocity is the threshold for counting a release
     * as a fling.
     */
    private int maxFlingVelocity;
    private int minFlingVelocity;

    public PagingGridView(Context context) {
        this(context, null);
    }

    public PagingGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagingGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initFlingVelocities();
    }

    /**
     * Used on MOVE and UP so the tracker exists even if no ACTION_DOWN was seen.
     */
    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private void initFlingVelocities() {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
    }

    private void resetVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }

    }

    /**
     * Row count rounds up: with 10 items and 3 columns, (10 + 3 - 1) / 3 = 4 rows, so 100 px
     * children with no padding and 10 px spacing give 400 + 3 * 10 = 430. It uses the view height
     * when there is no adapter and the measured height when no child is laid out.
     */
    private int getListHeight() {
        Adapter adapter = getAdapter();
        if (adapter == null) {
            return getHeight();
        } else {
            View child = getChildAt(0);
            if (child == null) {
                return getMeasuredHeight();
            }

            int verticalSpacing = getVerticalSpacing();

            int totalHeightWithoutMargins = (child.getHeight() + child.getPaddingTop() + child.getPaddingBottom())
                    * ((adapter.getCount() + getNumColumns() - 1) / getNumColumns());

            int totalSpacingWithoutMargins = verticalSpacing * (((adapter.getCount() + getNumColumns() - 1) / getNumColumns()) - 1);

            return totalHeightWithoutMargins + totalSpacingWithoutMargins;
        }
    }

    /**
     * Adds one row height plus spacing per row above the first visible position, then subtracts
     * the first child's top. For position 6 and 3 columns the loop runs for i = 0 and 3, so 100 px
     * rows with 10 px spacing give 220, and a top of -40 gives 260.
     */
    private int getListScrollY() {
        int numColumns = this.getNumColumns();
        int position = this.getFirstVisiblePosition();

        int childHeight = 0;

        View child = getChildAt(0);

        if (child == null) {
            return 0;
        }

        childHeight = child.getHeight();
        int verticalSpacing = getVerticalSpacing();

        int height = 0;

        for (int i = 0; i < position; i += numColumns) {
            height += childHeight + verticalSpacing + child.getPaddingBottom() + child.getPaddingTop();
        }

        int top = getChildAt(0).getTop();

        int listScroll = height - top;

        return listScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Taken before super.onTouchEvent, so it is the offset the gesture starts from.
                int listScrollY = getListScrollY();
                scrollStartY = listScrollY;
                resetVelocityTracker();
                velocityTracker.addMovement(event);
                break;

            case MotionEvent.ACTION_MOVE:
                ensureVelocityTracker();
                velocityTracker.addMovement(event);
                break;
        }

        // GridView handles scrolling first, and the page snap below only adds to it on ACTION_UP.
        boolean result = super.onTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_UP) {
            ensureVelocityTracker();
            velocityTracker.addMovement(event);
            // Units of 100 give velocity in pixels per 100 ms, capped at maxFlingVelocity.
            velocityTracker.computeCurrentVelocity(100, maxFlingVelocity);

            int listScrollY = getListScrollY();
            int thisHeight = getHeight();
            // Example: offset 1300 and height 500 give page 2, which starts at 1000; the next page
            // starts at 1500 and the one after at 2000.
            int currentPage = listScrollY / thisHeight;

            int startScrollYCurrentPage = currentPage * thisHeight;

            int listHeight = getListHeight();

            int startScrollYNextPage = (currentPage + 1) * thisHeight;

            int startScrollYNextNextPage = (currentPage + 2) * thisHeight;

            // Clipped to the content end, so a short last page counts only its remaining content:
            // with listHeight 1800 this is min(2000, 1800) - 1500 = 300, and half of it is 150.
            int nextPageHeight = Math.min(startScrollYNextNextPage, listHeight) - startScrollYNextPage;

            int scrollDeltaOnCurrentPage = listScrollY - startScrollYCurrentPage;

            boolean hasFling = Math.abs(velocityTracker.getYVelocity()) > minFlingVelocity;

            boolean hasMovedForward = scrollStartY < listScrollY;
            boolean hasMovedBackward = scrollStartY > listScrollY;

            // When the delta equals exactly half, both flags are true.
            boolean hasMovedPastHalf = scrollDeltaOnCurrentPage >= (nextPageHeight / 2);
            boolean hasMovedBeforeHalf = scrollDeltaOnCurrentPage <= (nextPageHeight / 2);

            // A fling makes this true in any case, and also isBackToCurrentPage below.
            boolean hasScrolledToNextPage = (hasMovedBackward && !hasMovedBeforeHalf) ||
                    (hasMovedForward && hasMovedPastHalf) ||
                    hasFling;

            boolean isBackToCurrentPage = (hasMovedBackward && hasMovedBeforeHalf) || (hasMovedForward && !hasMovedPastHalf) ||
                    hasFling;

            // A zero or negative delta that returns the grid to the start of the current page.
            int targetScrollPosition = startScrollYCurrentPage - listScrollY;

            // Forward: the grid goes to the next page start, or to the content end when that start
            // lies past it, and otherwise back to the current page start. With no net movement
            // neither branch runs and nothing snaps.
            if (hasMovedForward) {
                if (hasScrolledToNextPage) {
                    if (startScrollYNextPage > listHeight) {
                        smoothScrollBy(listHeight - listScrollY, 400);
                    } else {
                        smoothScrollBy(startScrollYNextPage - listScrollY, 400);
                    }
                } else {
                    smoothScrollBy(targetScrollPosition, 400);
                }
            } else if (hasMovedBackward) {
                // Backward: the grid returns to the current page start when the gesture ended
                // before half or flung, and otherwise moves to the content end or back to the
                // offset where the gesture began.
                if (isBackToCurrentPage) {
                    smoothScrollBy(targetScrollPosition, 400);
                } else {
                    if (startScrollYNextPage > listHeight) {
                        smoothScrollBy(listHeight - listScrollY, 400);
                    } else {
                        smoothScrollBy(scrollStartY - listScrollY, 400);
                    }
                }
            }
        }

        // The snap does not change the result GridView returned.
        return result;
    }
}
