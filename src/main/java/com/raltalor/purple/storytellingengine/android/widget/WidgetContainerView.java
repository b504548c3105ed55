package com.raltalor.purple.storytellingengine.android.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * View of a widget that holds the views of child widgets, each at the position its layout parameters give.
 */
public abstract class WidgetContainerView extends ViewGroup {

    public static class LayoutParams extends WidgetLayoutParams {

        public LayoutParams(final int width, final int height, final int x, final int y) {
            super(width, height, x, y);
        }
    }

    protected WidgetContainerView(final Context context,
            final AbstractWidgetController<? extends WidgetModel, ? extends View> controller) {
        super(context);
    }

    /**
     * Sets the rect to the child's bounds in this view: its position and its measured size.
     */
    protected void layoutChildRect(final View child, final Rect rect) {
        final ViewGroup.LayoutParams params = child.getLayoutParams();
        int left = 0;
        int top = 0;
        if (params instanceof WidgetLayoutParams) {
            left = ((WidgetLayoutParams) params).x;
            top = ((WidgetLayoutParams) params).y;
        }
        rect.set(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
    }

    /**
     * Places each child at its position with its measured size.
     */
    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        final Rect rect = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                layoutChildRect(child, rect);
                child.layout(rect.left, rect.top, rect.right, rect.bottom);
            }
        }
    }
}
