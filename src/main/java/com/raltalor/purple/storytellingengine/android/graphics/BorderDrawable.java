/*
 * Draws a stroked outline of the bounds, rounded when the scaled corner radius is positive, and
 * inset by half the stroke so the stroke's outer edge lies on the edge of the bounds. Color,
 * radius, width and scale are kept in a BorderState that getConstantState hands out as the live
 * object. Every setter writes into that state and calls invalidateSelf only when the value
 * actually changes. mutate swaps in a copy of the state once, after which setters no longer alter
 * the object that getConstantState returned earlier.
 */
package com.raltalor.purple.storytellingengine.android.graphics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import app.storytelling.util.ColorParser;

import com.raltalor.purple.storytellingengine.android.widget.Style;

import com.raltalor.purple.storytellingengine.android.StorytellingContext;

/**
 * {@link android.graphics.drawable.Drawable} for an optional border around an element.
 * <p/>
 * Border width and corner radius are multiplied by a scale factor before drawing.
 */
public class BorderDrawable extends Drawable {

    /**
     * Reused by every draw call and reset there, so drawing allocates no rectangle.
     */
    private final RectF borderRect = new RectF();
    private final Paint paint;
    private BorderState state;
    private boolean mutated;

    public BorderDrawable(final int color, final int cornerRadius, final int borderWidth,
        final float scale) {
        state = new BorderState();
        // STROKE style makes drawRect and drawRoundRect paint only the outline, leaving the
        // interior untouched.
        paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        // The state is fresh here, with zeros and a scale of 1, so an argument equal to that
        // default leaves the field as it is and triggers no invalidation.
        setColor(color);
        setCornerRadius(cornerRadius);
        setBorderWidth(borderWidth);
        setScale(scale);
    }

    /**
     * Factory method.
     * 
     * @param engine
     *            StorytellingEngine
     * @param style
     *            holds the values for this {@link android.graphics.drawable.Drawable}
     * @return new instance, or {@code null} if there is no border
     */
    public static BorderDrawable create(final StorytellingContext engine, final Style style) {
        final int borderWidth = style.getBorderWidth();
        if (borderWidth > 0) {
            final String borderColor = style.getBorderColor();
            // A null or empty color string yields Color.TRANSPARENT, so a positive width with no
            // color still builds a drawable that paints nothing visible.
            final int color = TextUtils.isEmpty(borderColor) ? Color.TRANSPARENT : ColorParser.parseColor(borderColor);
            final int radius = style.getCornerRadius();
            // The scale starts at 1, so style values are drawn unchanged until setScale is called.
            return new BorderDrawable(color, radius, borderWidth, 1);
        }
        return null;
    }

    /**
     * 
     * @return the color of the border
     */
    public int getColor() {
        return state.color;
    }

    /**
     * Sets a new radius for the border's corners.
     * 
     * @param radius
     *            corner radius
     */
    public void setCornerRadius(final int radius) {
        if (state.cornerRadius != radius) {
            state.cornerRadius = radius;
            invalidateSelf();
        }
    }

    /**
     * Sets the width of the border.
     * 
     * @param borderWidth
     *            border width
     */
    public void setBorderWidth(final int borderWidth) {
        if (state.borderWidth != borderWidth) {
            state.borderWidth = borderWidth;
            invalidateSelf();
        }
    }

    @Override
    public void draw(final Canvas canvas) {
        // The effective stroke is the stored width times the scale; for example, a width of 2 at
        // scale 1.5 gives a 3 px stroke, and any result of zero or less skips drawing.
        final float borderWidth = state.borderWidth * state.scale;
        if (borderWidth <= 0) {
            // don't draw anything if width is 0
            return;
        }

        final Rect bounds = getBounds();
        final int width = bounds.width();
        final int height = bounds.height();

        final float cornerRadius = state.cornerRadius * state.scale;

        paint.setColor(state.color);
        paint.setStrokeWidth(borderWidth);

        // A stroke is centered on its path, so the rectangle is pulled in by half the width; with
        // a 3 px stroke the path runs from 1.5 to width minus 1.5, and the painted band spans 0 to
        // width.
        final float offset = borderWidth / 2f;

        // Only the size of the bounds is used: the rectangle starts at the canvas origin, not at
        // bounds.left and bounds.top.
        borderRect.set(
            0 + offset,
            0 + offset,
            width - offset,
            height - offset
        );

        if (cornerRadius > 0) {
            canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, paint);
        } else {
            canvas.drawRect(borderRect, paint);
        }
    }

    public void setColor(final int color) {
        if (state.color != color) {
            state.color = color;
            invalidateSelf();
        }
    }

    /**
     * Sets the scaling which will be applied for corner radius and border size.
     * 
     * @param scale
     *            scale factor
     */
    public void setScale(final float scale) {
        // Changes of 0.01 or less are ignored; for example, moving from 1 to 1.005 keeps a scale
        // of 1 and causes no redraw.
        if (Math.abs(state.scale - scale) > .01f) {
            state.scale = scale;
            invalidateSelf();
        }
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }

    @Override
    public int getOpacity() {
        // Translucent because the unpainted interior and the corners let whatever is underneath
        // show through.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public Drawable mutate() {
        // The flag makes sure the state is copied at most once, however often mutate is called.
        if (!mutated && super.mutate() == this) {
            state = new BorderState(state);
            mutated = true;
        }
        return this;
    }

    @Override
    public void setAlpha(final int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(final ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    static final class BorderState extends ConstantState {

        int color;

        int cornerRadius;

        int borderWidth;

        int changingConfigs;

        /**
         * Defaults to 1, so a state that no setter has touched applies no scaling.
         */
        float scale = 1;

        BorderState() { }

        BorderState(final BorderState state) {
            color = state.color;
            cornerRadius = state.cornerRadius;
            borderWidth = state.borderWidth;
            changingConfigs = state.changingConfigs;
            scale = state.scale;
        }

        @Override
        public int getChangingConfigurations() {
            return changingConfigs;
        }

        @Override
        public Drawable newDrawable() {
            // The new drawable gets its own BorderState, built from these values by the
            // constructor's setters.
            return new BorderDrawable(color, cornerRadius, borderWidth, scale);
        }
    }
}
