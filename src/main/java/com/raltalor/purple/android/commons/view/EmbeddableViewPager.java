package com.raltalor.purple.android.commons.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Custom ViewPager that offers the possibility to disable paging and that ignores
 * IllegalArgumentExceptions while intercepting touch events.
 */
public class EmbeddableViewPager extends ViewPager {

    private static final Logger logger = LoggerFactory.getLogger(EmbeddableViewPager.class);

    private boolean pagingEnabled = true;

    public EmbeddableViewPager(@NonNull Context context) {
        this(context, null);
    }

    public EmbeddableViewPager(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent event) {
        try {
            // The flag is checked first, so the pager's own interception never runs while paging
            // is disabled. An IllegalArgumentException from it counts as not intercepted.
            return pagingEnabled && super.onInterceptTouchEvent(event);
        } catch (IllegalArgumentException e) {
            // the event is silently not intercepted
            return false;
        }
    }

    /*
     * Passes the sizes to the super class without the page margin.
     */
    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // The page margin is removed from both the new and the old width, so paging is computed
        // without it. For example, width 1080 with margin 40 passes 1040.
        super.onSizeChanged(width - getPageMargin(), height, oldWidth - getPageMargin(), oldHeight);
    }

    @Override
    public boolean onTouchEvent(@NonNull final MotionEvent event) {
        // While disabled, the event is not consumed and returns false to the parent.
        return pagingEnabled && super.onTouchEvent(event);
    }

    public void setPagingEnabled(final boolean enabled) {
        // Read on the next touch event, so it does not stop a gesture already intercepted.
        pagingEnabled = enabled;
    }
}
