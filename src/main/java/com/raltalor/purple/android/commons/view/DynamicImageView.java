/*
 * Sizes the view from its drawable's intrinsic dimensions and aspect ratio through a reused
 * AspectRatioMeasurer, then clamps the result to the view's minimum and maximum sizes. The
 * keepAspect flag is read from XML once, at construction. With no drawable, the sizes the parent
 * offers are taken as exact.
 */
package com.raltalor.purple.android.commons.view;

import styleable.ViewStyleables;

import measure.AspectRatioMeasurer;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Custom view that is able resize itself to the size of its containing drawable.
 */
public class DynamicImageView extends AppCompatImageView {

    /**
     * Reused across measure passes; each measure call replaces the width and height that are read
     * back right after it.
     */
    private final AspectRatioMeasurer measurer = new AspectRatioMeasurer(1f);

    private final boolean keepAspect;

    public DynamicImageView(@NonNull final Context context) {
        this(context, null);
    }

    public DynamicImageView(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicImageView(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The flag is copied into the final field before recycle, which returns the array to the
        // pool; it defaults to false when the attribute is absent.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, ViewStyleables.attrs, defStyleAttr, 0);

        keepAspect = typedArray.getBoolean(ViewStyleables.keepAspectAttr, false);

        typedArray.recycle();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final Drawable drawable = getDrawable();
        if (drawable != null) {
            final int drawableWidth = drawable.getIntrinsicWidth();
            final int drawableHeight = drawable.getIntrinsicHeight();
            // The float casts avoid integer division, so a 300 by 200 drawable gives 1.5 rather
            // than 1.
            final float drawableRatio = (float) drawableWidth / (float) drawableHeight;

            measurer.measure(widthMeasureSpec, heightMeasureSpec, drawableRatio, drawableWidth, drawableHeight, keepAspect);

            final int measuredWidth = measurer.measuredWidth();
            final int measuredHeight = measurer.measuredHeight();

            // Max is applied after min, so the minimum wins when it is larger than the maximum;
            // for example, measured 500 with max 300 and min 100 gives 300.
            setMeasuredDimension(
                Math.max(getMinimumWidth(), Math.min(measuredWidth, getMaxWidth())),
                Math.max(getMinimumHeight(), Math.min(measuredHeight, getMaxHeight()))
            );
        } else {
            final int width = MeasureSpec.getSize(widthMeasureSpec);
            final int height = MeasureSpec.getSize(heightMeasureSpec);

            // Forcing EXACTLY makes the view take the full offered size even when the parent
            // passed AT_MOST or UNSPECIFIED.
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

}
