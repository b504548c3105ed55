/*
 * Draws one story image as a custom Android view, stacking optional shadow, background, image and
 * border layers on a single canvas, with the image optionally clipped to rounded corners.
 * Measuring, size changes, swipe checks and detachment are handed to the ImageController, which
 * also supplies the scale for the corner radius. Every layer shares one bounds rectangle that is
 * reset in onSizeChanged; drawables set earlier receive the current bounds, which stay empty until
 * the first size change. Touches are consumed only when the image drawable reports content near
 * the touch point.
 */
package com.raltalor.purple.storytellingengine.android.widget.image;

import com.raltalor.purple.storytellingengine.android.widget.image.ImageWidget;
import images.TouchableDrawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.view.MotionEventCompat;

import com.raltalor.purple.storytellingengine.android.graphics.BorderDrawable;
import com.raltalor.purple.storytellingengine.android.graphics.ShadowDrawable;
import com.raltalor.purple.storytellingengine.android.widget.MediaControllerBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StorytellingImageView extends View implements MediaControllerBinding<ImageWidget, ImageController> {

    private static final Logger LOG = LoggerFactory.getLogger(StorytellingImageView.class);

    private final ImageController controller;

    /**
     * One rectangle from the origin to the view size, reused as the bounds of every layer; it is
     * empty until onSizeChanged runs.
     */
    private final Rect bounds = new Rect();

    /**
     * The platform's scaled touch slop in pixels; it is used as the side length of the square
     * tested for image content on touch.
     */
    private final int touchSlop;

    @Nullable
    private Drawable imageDrawable;

    private Drawable foregroundDrawable;

    private Drawable backgroundDrawable;

    protected ShadowDrawable shadowDrawable;

    private BorderDrawable borderDrawable;

    /**
     * Offscreen bitmap for the rounded-corner path, kept between frames and reallocated only when
     * the view size changes.
     */
    private Bitmap cachedBitmap;

    /**
     * Unscaled corner radius; it is multiplied by the controller's scale at draw time, and a value
     * of zero or less draws no rounded corners.
     */
    private int borderRadius;

    @NonNull
    public ImageController getController() {
        return controller;
    }

    @NonNull
    @Override
    public ImageWidget getModel() {
        return controller.getWidget();
    }

    public StorytellingImageView(Context context, @NonNull ImageController controller) {
        super(context);
        this.controller = controller;
        final ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // The view reports scrollability in a direction whenever the controller can swipe that
        // way, even if the view itself cannot scroll.
        return super.canScrollHorizontally(direction) || controller.canSwipeHorizontally(direction);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return super.canScrollVertically(direction) || controller.canSwipeVertically(direction);
    }

    @Override
    public Drawable getForegroundDrawable() {
        return foregroundDrawable;
    }

    @Nullable
    public Drawable getImageDrawable() {
        return imageDrawable;
    }

    public ShadowDrawable getShadowDrawable() {
        return shadowDrawable;
    }

    @Override
    public void invalidateDrawable(@NonNull Drawable drawable) {
        super.invalidateDrawable(drawable);

        // The base method only redraws for drawables the View itself recognizes, so the full
        // invalidate lets the shadow's callback, registered in setShadowDrawable, trigger a
        // redraw.
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The controller is notified before the platform detaches the view.
        controller.onDisappear();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without an image, nothing is drawn, including the shadow, background and border.
        if (imageDrawable == null) {
            return;
        }

        if (shadowDrawable != null) {
            // The shadow is given the current image every frame, so it follows image changes.
            shadowDrawable.setContent(imageDrawable);
            shadowDrawable.draw(canvas);
        }

        if (backgroundDrawable != null) {
            backgroundDrawable.draw(canvas);
        }

        int width = getWidth();
        int height = getHeight();
        // Rounded corners are drawn only when the radius is positive and the view is smaller than
        // the canvas's maximum bitmap size; otherwise the image is drawn directly without
        // rounding.
        if (borderRadius > 0 && height < canvas.getMaximumBitmapHeight() && width < canvas.getMaximumBitmapWidth()) {

            if (cachedBitmap == null || cachedBitmap.getWidth() != width || cachedBitmap.getHeight() != height) {
                cachedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            // The reused bitmap still holds the previous frame, so it is cleared first.
            cachedBitmap.eraseColor(Color.TRANSPARENT);

            imageDrawable.setBounds(bounds);
            imageDrawable.draw(new Canvas(cachedBitmap));

            RoundedBitmapDrawable roundedDrawable = RoundedBitmapDrawableFactory.create(getResources(), cachedBitmap);
            roundedDrawable.setBounds(bounds);
            // Example: a borderRadius of 8 with a controller scale of 1.5 gives 12-pixel corners.
            roundedDrawable.setCornerRadius(borderRadius * controller.getScale());
            roundedDrawable.draw(canvas);
        } else {
            imageDrawable.setBounds(bounds);
            imageDrawable.draw(canvas);
        }

        if (borderDrawable != null) {
            borderDrawable.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The controller returns the measured size as a two-element array of width then height.
        int[] size = controller.measureChild(this, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // The controller hears about the new size before the layer bounds are updated.
        controller.onLayout2(w, h, oldW, oldH);

        bounds.set(0, 0, w, h);
        if (shadowDrawable != null) {
            shadowDrawable.setBounds(bounds);
        }
        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(bounds);
        }
        if (borderDrawable != null) {
            borderDrawable.setBounds(bounds);
        }
        if (imageDrawable != null) {
            imageDrawable.setBounds(bounds);
        }

        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);

        Drawable image = getImageDrawable();
        boolean alpha0 = getAlpha() == 0f;
        boolean noImage = image == null;
        int action = MotionEventCompat.getActionMasked(event);

        // Only an unhandled ACTION_DOWN is hit-tested; every other event returns the result of the
        // base class.
        if (!handled && action == MotionEvent.ACTION_DOWN) {
            boolean hasContent = false;
            if (image instanceof TouchableDrawable) {
                final TouchableDrawable touchable = (TouchableDrawable) image;
                float x = event.getX();
                float y = event.getY();

                int w = image.getIntrinsicWidth();
                int h = image.getIntrinsicHeight();
                int viewWidth = getWidth();

                // This maps view coordinates to the drawable's intrinsic coordinates using the
                // width ratio only, and y is scaled by that same ratio; for example, an intrinsic
                // width of 1000 in a 500-pixel view gives ratio 2, so a touch at (100, 50) becomes
                // (200, 100).
                float ratio = (float) w / viewWidth;
                x *= ratio;
                y *= ratio;

                // The test square is centred on the touch and clamped to the drawable; with
                // touchSlop 16 the offset is 8, so x = 200 gives left 192 and right 208.
                float offset = touchSlop / 2f;
                int left = (int) Math.max(0f, x - offset);
                int top = (int) Math.max(0f, y - offset);
                int right = (int) Math.min(w, x + offset);
                int bottom = (int) Math.min(h, y + offset);
                Rect touchRect = new Rect(left, top, right, bottom);
                hasContent = touchable.hasContentIn(touchRect);
            }

            // consume the touch only if the view is visible, has an image
            // and the drawable reports content around the touch point
            if (!alpha0 && !noImage && hasContent) {
                handled = true;
            }
        }

        return handled;
    }

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);

        if (shadowDrawable != null) {
            // The shadow is visible only while the view is fully opaque.
            shadowDrawable.setVisible(alpha >= 1f, false);
        }
    }

    @Override
    public void setBackgroundDrawable(final Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(bounds);
        }
        backgroundDrawable = drawable;
        postInvalidate();
    }

    public void setBorderDrawable(BorderDrawable drawable) {
        // No redraw is requested here; the border appears on the next draw.
        this.borderDrawable = drawable;
    }

    public void setBorderRadius(int borderRadius) {
        this.borderRadius = borderRadius;
    }

    @Override
    public void setForegroundDrawable(final Drawable drawable) {
        // The foreground is only stored; onDraw never draws it.
        foregroundDrawable = drawable;
    }

    public void setImageDrawable(final Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(bounds);
        }
        imageDrawable = drawable;
        postInvalidate();
    }

    public void setScaleFactor(float scale) {
        // The new scale reaches the border and shadow, while the corner radius takes its scale
        // from the controller instead.
        if (borderDrawable != null) {
            borderDrawable.setScale(scale);
        }
        if (shadowDrawable != null) {
            shadowDrawable.setScale(scale);
        }
        invalidate();
    }

    public void setShadowDrawable(ShadowDrawable shadow) {
        shadowDrawable = shadow;
        if (shadowDrawable != null) {
            shadowDrawable.setMode(ShadowDrawable.ShadowMode.REAL);
            // Registering this view as the callback routes the shadow's invalidations through
            // invalidateDrawable.
            shadowDrawable.setCallback(this);
        }
    }

}
