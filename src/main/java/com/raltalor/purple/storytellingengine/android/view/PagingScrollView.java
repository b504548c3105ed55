/*
 * Gives a ScrollView the same page snapping as the grid, using the real scroll offset and the
 * single child's height as the content height. ACTION_DOWN records getScrollY and resets the
 * velocity tracker, ACTION_MOVE feeds it, and after ScrollView handles ACTION_UP the page,
 * direction, half-page and fling tests pick an absolute target for smoothScrollTo. The horizontal
 * scroll position is kept unchanged.
 */
package com.raltalor.purple.storytellingengine.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class PagingScrollView extends ScrollView {

    /**
     * Scroll offset at ACTION_DOWN, compared with getScrollY at ACTION_UP to tell the direction.
     */
    private int scrollStartY;
    private VelocityTracker velocityTracker;

    private int maxFlingVelocity;
    private int minFlingVelocity;

    public PagingScrollView(Context context) {
        this(context, null);
    }

    public PagingScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagingScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initFlingVelocities();
    }

    private void initFlingVelocities() {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
    }

    /**
     * Used on MOVE and UP so a gesture without a seen ACTION_DOWN still has a tracker.
     */
    private void ensureVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
    }

    private void resetVelocityTracker() {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        } else {
            velocityTracker.clear();
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                resetVelocityTracker();
                scrollStartY = getScrollY();
                velocityTracker.addMovement(event);
                break;

            case MotionEvent.ACTION_MOVE:
                ensureVelocityTracker();
                velocityTracker.addMovement(event);
                break;
        }

        boolean result = super.onTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_UP) {
            ensureVelocityTracker();
            velocityTracker.addMovement(event);
            // Velocity in pixels per 100 ms, capped at maxFlingVelocity and compared below with
            // minFlingVelocity.
            velocityTracker.computeCurrentVelocity(100, maxFlingVelocity);

            int scrollY = getScrollY();
            int thisHeight = getHeight();
            // Pages are one view height tall: scrollY 1300 with height 500 gives page 2, starting
            // at 1000.
            int currentPage = scrollY / thisHeight;

            int startScrollYCurrentPage = currentPage * thisHeight;

            // The content height comes from the first child, so a child must be present whenever
            // ACTION_UP arrives.
            int listHeight = getChildAt(0).getHeight();

            int startScrollYNextPage = (currentPage + 1) * thisHeight;

            int startScrollYNextNextPage = (currentPage + 2) * thisHeight;

            // For content 1800 tall and page 2, this is min(2000, 1800) - 1500 = 300, so the
            // halfway mark is 150 px into the current page.
            int nextPageHeight = Math.min(startScrollYNextNextPage, listHeight) - startScrollYNextPage;

            int scrollDeltaOnCurrentPage = scrollY - startScrollYCurrentPage;

            // A fling sets both hasScrolledToNextPage and isBackToCurrentPage.
            boolean hasFling = Math.abs(velocityTracker.getYVelocity()) > minFlingVelocity;

            boolean hasMovedForward = scrollStartY < scrollY;
            boolean hasMovedBackward = scrollStartY > scrollY;

            boolean hasMovedPastHalf = scrollDeltaOnCurrentPage >= (nextPageHeight / 2);
            boolean hasMovedBeforeHalf = scrollDeltaOnCurrentPage <= (nextPageHeight / 2);

            boolean hasScrolledToNextPage = (hasMovedBackward && !hasMovedBeforeHalf) ||
                    (hasMovedForward && hasMovedPastHalf) ||
                    hasFling;

            boolean isBackToCurrentPage = (hasMovedBackward && hasMovedBeforeHalf) || (hasMovedForward && !hasMovedPastHalf) ||
                    hasFling;

            // Forward gestures go to the next page start, capped at listHeight, or back to the
            // current page start. When scrollY equals scrollStartY nothing snaps.
            if (hasMovedForward) {
                if (hasScrolledToNextPage) {
                    if (startScrollYNextPage > listHeight) {
                        smoothScrollTo(getScrollX(), listHeight);
                    } else {
                        smoothScrollTo(getScrollX(), startScrollYNextPage);
                    }
                } else {
                    smoothScrollTo(getScrollX(), startScrollYCurrentPage);
                }
            } else if (hasMovedBackward) {
                // Backward gestures that end before half, or that fling, return to the current
                // page start, and otherwise go to the next page start or listHeight.
                if (isBackToCurrentPage) {
                    smoothScrollTo(getScrollX(), startScrollYCurrentPage);
                } else {
                    if (startScrollYNextPage > listHeight) {
                        smoothScrollTo(getScrollX(), listHeight);
                    } else {
                        smoothScrollTo(getScrollX(), startScrollYNextPage);
                    }
                }
            }
        }

        // The result ScrollView returned is passed on unchanged.
        return result;
    }
}
