/*
 * Fills its bounds with a solid color and rounds the corners when a positive radius is set and the
 * bounds fit within the maximum texture size. The rounded path draws the color into an offscreen
 * ARGB bitmap. It then stamps an ALPHA_8 mask onto that bitmap with a CLEAR paint, which erases
 * the pixels outside the rounded rectangle, and copies the result to the canvas. The buffer and
 * the mask are reused between draws and rebuilt when the size changes; setScale discards both.
 */
package com.raltalor.purple.storytellingengine.android.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;

import app.storytelling.util.ColorParser;

import com.raltalor.purple.storytellingengine.android.widget.Style;

import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.StorytellingEngineRegistry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RoundedColorDrawable extends ColorDrawable {

    private static final Logger logger = LoggerFactory.getLogger(RoundedColorDrawable.class);

    /**
     * Static, so a single Paint is shared by every instance.
     */
    private static final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private static final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    static {
        // CLEAR erases destination pixels wherever the source has alpha, which is the masked
        // corner area here.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    private int cornerRadius;

    private final int borderWidth;
    private Canvas bufferCanvas;
    private Bitmap maskBitmap;
    private Bitmap cachedBitmap;
    private float scale = 1.0f;

    private RoundedColorDrawable(final int color, final int cornerRadius, final int borderWidth) {
        super(color);
        this.cornerRadius = cornerRadius;
        this.borderWidth = borderWidth;
    }

    private Bitmap createMask(final int width, final int height) {
        final Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
        final Canvas canvas = new Canvas(mask);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // The mask starts fully opaque; the rounded rectangle is then cleared from it, leaving
        // alpha only outside the rounded shape.
        canvas.drawRect(0, 0, width, height, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // Half the scaled border width, to match the inset of BorderDrawable's stroke; for
        // example, a width of 4 at scale 1 gives an inset of 2, so the fill ends at the middle of
        // the stroke.
        final float inset = 0 + borderWidth * scale / 2f;
        canvas.drawRoundRect(new RectF(inset, inset, width - inset, height - inset), cornerRadius * scale,
            cornerRadius * scale, paint);

        return mask;
    }

    /**
     * Factory method.
     * 
     * @param style
     *            contains the values for this drawable
     * @return new instance
     */
    public static RoundedColorDrawable create(final StorytellingContext engine, final Style style) {
        final int radius = style.getCornerRadius();

        final int borderWidth = style.getBorderWidth();
        final String color = style.getBackgroundColor();
        // A null or empty background color becomes Color.TRANSPARENT.
        final int colorValue = TextUtils.isEmpty(color) ? Color.TRANSPARENT : ColorParser.parseColor(color);
        return new RoundedColorDrawable(colorValue, radius, borderWidth);
    }

    private void clearMask() {
        maskBitmap = null;
    }

    private void clearBuffer() {
        cachedBitmap = null;
    }

    @Override
    public void draw(final Canvas canvas) {
        final int maxSize = StorytellingEngineRegistry.getMaxTextureSize();
        final Rect bounds = getBounds();
        final int width = bounds.width();
        final int height = bounds.height();
        final boolean withinTextureSize = width <= maxSize && height <= maxSize;

        // Bounds larger than the maximum texture size on either side skip the offscreen buffer and
        // draw square corners directly.
        if (cornerRadius > 0 && withinTextureSize) {
            if (cachedBitmap == null || cachedBitmap.getWidth() != width || cachedBitmap.getHeight() != height) {
                cachedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bufferCanvas = new Canvas(cachedBitmap);
            }
            // The reused buffer still holds the previous frame, so it is wiped before the color is
            // drawn again.
            bufferCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            super.draw(bufferCanvas);

            if (maskBitmap == null || maskBitmap.getWidth() != width || maskBitmap.getHeight() != height) {
                maskBitmap = createMask(width, height);
            }
            bufferCanvas.drawBitmap(maskBitmap, 0, 0, clearPaint);

            canvas.drawBitmap(cachedBitmap, 0, 0, fillPaint);
        } else {
            super.draw(canvas);
        }
    }

    public void setScale(final float scale) {
        // A change of 0.01 or less is ignored; a larger change throws away the mask and the
        // buffer, so both are rebuilt at the new scale on the next draw.
        if (Math.abs(this.scale - scale) > 0.01f) {
            this.scale = scale;
            clearMask();
            clearBuffer();
            invalidateSelf();
        }
    }

}
