/*
 * Lays text out as one Android StaticLayout in the parameters' width minus the left and right
 * inset, then draws it offset by the inset padding.
 */
package com.bluejamesbond.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Stand-in for TextJustify-Android's document layout (com.bluejamesbond:textjustify-android, not on Maven Central):
 * lays a text out in the width its parameters give and draws it.
 */
public abstract class IDocumentLayout {

    /**
     * How the text is laid out: width, scale, paint flags and shadow.
     */
    public static class LayoutParams {

        private float scaleFactor = 1f;

        private float parentWidth;

        private boolean antialias;

        private boolean textSubPixel;

        private float wordSpacingMultiplier = 1f;

        private boolean hyphenated;

        private float shadowRadius;

        private float shadowDx;

        private float shadowDy;

        private int shadowColor;

        private int insetPaddingLeft;

        private int insetPaddingTop;

        private int insetPaddingRight;

        private int insetPaddingBottom;

        public float getScaleFactor() {
            return scaleFactor;
        }

        public void setScaleFactor(final float scaleFactor) {
            this.scaleFactor = scaleFactor;
        }

        public float getParentWidth() {
            return parentWidth;
        }

        public void setParentWidth(final float parentWidth) {
            this.parentWidth = parentWidth;
        }

        public boolean isAntialias() {
            return antialias;
        }

        public void setAntialias(final boolean antialias) {
            this.antialias = antialias;
        }

        public boolean isTextSubPixel() {
            return textSubPixel;
        }

        public void setTextSubPixel(final boolean textSubPixel) {
            this.textSubPixel = textSubPixel;
        }

        public float getWordSpacingMultiplier() {
            return wordSpacingMultiplier;
        }

        public void setWordSpacingMultiplier(final float wordSpacingMultiplier) {
            this.wordSpacingMultiplier = wordSpacingMultiplier;
        }

        public boolean isHyphenated() {
            return hyphenated;
        }

        public void setHyphenated(final boolean hyphenated) {
            this.hyphenated = hyphenated;
        }

        public void setShadowLayer(final float radius, final float dx, final float dy, final int color) {
            this.shadowRadius = radius;
            this.shadowDx = dx;
            this.shadowDy = dy;
            this.shadowColor = color;
        }

        public void setInsetPaddingLeft(final int insetPaddingLeft) {
            this.insetPaddingLeft = insetPaddingLeft;
        }

        public void setInsetPaddingTop(final int insetPaddingTop) {
            this.insetPaddingTop = insetPaddingTop;
        }

        public void setInsetPaddingRight(final int insetPaddingRight) {
            this.insetPaddingRight = insetPaddingRight;
        }

        public void setInsetPaddingBottom(final int insetPaddingBottom) {
            this.insetPaddingBottom = insetPaddingBottom;
        }

        void applyTo(final Paint paint) {
            paint.setAntiAlias(antialias);
            paint.setSubpixelText(textSubPixel);
            if (shadowRadius > 0) {
                paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
            } else {
                paint.clearShadowLayer();
            }
        }

        int getContentWidth() {
            return Math.max(0, (int) parentWidth - insetPaddingLeft - insetPaddingRight);
        }
    }

    protected final Context context;

    private final TextPaint paint;

    private final LayoutParams params = new LayoutParams();

    protected CharSequence originalText = "";

    private Layout layout;

    protected IDocumentLayout(final Context context, final TextPaint paint) {
        this.context = context;
        this.paint = paint;
    }

    public Paint getPaint() {
        return paint;
    }

    public LayoutParams getLayoutParams() {
        return params;
    }

    public CharSequence getText() {
        return originalText;
    }

    public void setText(final CharSequence text) {
        this.originalText = text != null ? text : "";
        this.layout = null;
    }

    /**
     * Lays the text out in the width of the layout parameters.
     */
    public void measure() {
        params.applyTo(paint);
        layout = createLayout(params.getContentWidth());
    }

    protected Layout createLayout(final int width) {
        return createStaticLayout(originalText, paint, width);
    }

    public int getMeasuredHeight() {
        return layout != null ? layout.getHeight() + params.insetPaddingTop + params.insetPaddingBottom : 0;
    }

    public void draw(final Canvas canvas) {
        if (layout != null) {
            final int save = canvas.save();
            canvas.translate(params.insetPaddingLeft, params.insetPaddingTop);
            layout.draw(canvas);
            canvas.restoreToCount(save);
        }
    }

    protected static StaticLayout createStaticLayout(final CharSequence text, final TextPaint textPaint, final int width) {
        // This stub builds a plain StaticLayout with default alignment, unlike the library, which
        // justifies lines. It stores hyphenation, the word spacing multiplier and the scale factor
        // but never applies them here.
        return StaticLayout.Builder.obtain(text, 0, text.length(), textPaint, Math.max(0, width)).build();
    }
}
