package app.storytelling.util;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;

import com.raltalor.purple.storytellingengine.android.graphics.RoundedColorDrawable;
import com.raltalor.purple.storytellingengine.android.view.StorytellingView;
import com.raltalor.purple.storytellingengine.android.view.ZoomablePagingScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ViewUtils {

    private static final Logger logger = LoggerFactory.getLogger(ViewUtils.class);

    /**
     * Helper handler used to dispatch messages on the main thread.
     */
    static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final AtomicInteger nextId = new AtomicInteger(1);

    private ViewUtils() {
        // Prevents instantiation
    }

    /**
     * Starts the ids of generated widget views again from 1 (when a stage is destroyed).
     */
    public static void reset() {
        nextId.set(1);
    }

    /**
     * @return true if all parents of this view are {@code View.VISIBLE} up to the root of the view hierarchy.
     */
    public static boolean isVisibleUpToRoot(final View view) {
        ViewParent parent = view.getParent();
        // The walk ends at the root, whose parent is not a View. The view's own visibility is not
        // checked.
        while (parent instanceof View) {
            if (((View) parent).getVisibility() != View.VISIBLE) {
                return false;
            }
            parent = parent.getParent();
        }
        return true;
    }

    /**
     * @param view The view to check
     * @return The effective alpha value (normalized from 0-255 to range 0-1) of a view.
     * If the view does not have an {@link RoundedColorDrawable} as background, the alpha is assumed to be 1.0f.
     *
     * @see RoundedColorDrawable
     */
    public static float getEffectiveAlpha(final View view) {
        float currentAlpha = 1.0f;
        final Drawable background = view.getBackground();
        if (background instanceof RoundedColorDrawable) {
            // Only the background color's alpha counts; View.getAlpha is ignored. A color alpha of
            // 128 gives about 0.502.
            currentAlpha = Color.alpha(((RoundedColorDrawable) background).getColor()) / 255f;
        }
        return currentAlpha;
    }

    public static List<View> sortedChildren(final ViewGroup viewGroup, final Comparator<View> comparator) {
        final int childCount = viewGroup.getChildCount();
        final List<View> result = new ArrayList<>(childCount);
        for (int i = 0; i < childCount; i++) {
            result.add(viewGroup.getChildAt(i));
        }
        // Sorts a copy, so the ViewGroup's child order is untouched. The sort is stable, so
        // children that compare equal keep their index order.
        Collections.sort(result, comparator);
        return result;
    }

    /**
     * Checks if the given {@link View} is visible within all parent {@link ZoomablePagingScrollView}s.
     *
     * @param view       the view to check
     * @param viewRect   the view's bounding box
     * @param viewOffset the absolute position of the given view
     * @return {@code true} if the given {@link View} is visible within all parent
     * {@link ZoomablePagingScrollView}s, {@code false} otherwise or if there is no such parent
     */
    public static boolean isRectVisibleInScrollViews(final View view, final Rect viewRect, final Point viewOffset) {
        ViewParent parent = view.getParent();
        boolean result = false;
        // The walk stops at the first StorytellingView. viewRect and viewOffset are changed in
        // place, cumulatively for each scroll view passed. With no scroll view in between, the
        // result stays false.
        while (parent instanceof View && !(parent instanceof StorytellingView)) {
            if (parent instanceof ZoomablePagingScrollView) {
                final ZoomablePagingScrollView pagingScrollView = (ZoomablePagingScrollView) parent;
                final int scrollX = pagingScrollView.getScrollX();
                final int scrollY = pagingScrollView.getScrollY();
                final int viewX = pagingScrollView.getLeft();
                final int viewY = pagingScrollView.getTop();
                // Maps into the parent's coordinates: with left 100 and scrollX 40, dx is 60.
                final int dx = viewX - scrollX;
                final int dy = viewY - scrollY;
                viewRect.offset(dx, dy);
                viewOffset.offset(dx, dy);
                final int parentLeft = pagingScrollView.getLeft();
                final int parentRight = pagingScrollView.getRight();
                final int parentTop = pagingScrollView.getTop();
                final int parentBottom = pagingScrollView.getBottom();
                // When true, intersect clips viewRect to the overlap, so outer scroll views test
                // the already clipped rect.
                result = viewRect.intersect(parentLeft, parentTop, parentRight, parentBottom);
                if (!result) {
                    break;
                }
            }
            parent = parent.getParent();
        }
        return result;
    }

    public static void runWhenLaidOut(final View target, final Runnable action) {
        if (ViewCompat.isLaidOut(target)) {
            // The action is posted even when the view is already laid out, so it always runs later
            // on the main thread, never synchronously.
            mainHandler.post(action);
        } else {
            target.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The listener removes itself first, so later layout passes do not run the
                    // action again.
                    target.removeOnLayoutChangeListener(this);
                    mainHandler.post(action);
                }
            });
            // Requests a layout pass so the listener gets a chance to fire.
            target.requestLayout();
        }
    }
}
