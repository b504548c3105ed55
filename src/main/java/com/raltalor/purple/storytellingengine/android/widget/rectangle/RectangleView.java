/*
 * Draws a plain rectangular widget whose size and swipe limits come from its RectController.
 * onMeasure and the canScroll checks ask the controller, and onDraw paints an optional foreground
 * drawable over the normal content. onTouchEvent claims a touch-down only while the view is not
 * fully transparent. Any alpha change also hides the shadow of a ShadowBackground background.
 */
package com.raltalor.purple.storytellingengine.android.widget.rectangle;

import app.storytelling.util.ViewUtils;

import com.raltalor.purple.storytellingengine.android.widget.rectangle.RectWidget;
import com.raltalor.purple.storytellingengine.android.widget.rectangle.RectController;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.view.MotionEventCompat;

import com.raltalor.purple.storytellingengine.android.graphics.ShadowBackground;
import com.raltalor.purple.storytellingengine.android.graphics.ShadowDrawable;
import com.raltalor.purple.storytellingengine.android.widget.MediaControllerBinding;

public class RectangleView extends View implements MediaControllerBinding<RectWidget, RectController> {
    private final RectController controller;

    /**
     * Painted over the view's own content in onDraw; while it is null nothing extra is drawn.
     */
    private Drawable foregroundDrawable;

    @Override
    public RectController getController() {
        return controller;
    }

    @Override
    public RectWidget getModel() {
        return controller.getWidget();
    }

    public RectangleView(Context context, RectController controller) {
        super(context);
        this.controller = controller;
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return controller.canSwipeHorizontally(direction);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return controller.canSwipeVertically(direction);
    }

    @Override
    public Drawable getForegroundDrawable() {
        return this.foregroundDrawable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable foregroundDrawable = this.foregroundDrawable;
        if (foregroundDrawable != null) {
            // Bounds are reset on every draw, so the drawable follows the current size after any
            // re-layout.
            foregroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            foregroundDrawable.draw(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The controller returns {width, height}, and they are applied unchanged.
        int[] measures = controller.measureChild(this, widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measures[0], measures[1]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int action = MotionEventCompat.getActionMasked(event);
        boolean result = super.onTouchEvent(event);

        // When the default handling did not consume a touch-down, the view takes it unless its own
        // alpha or the alpha ViewUtils derives for it is 0. A fully transparent rectangle
        // therefore lets the gesture reach views beneath it, and every other action keeps the
        // default result.
        if (!result && action == MotionEvent.ACTION_DOWN) {
            float alpha = ViewUtils.getEffectiveAlpha(this);

            if (getAlpha() == 0f || alpha == 0f) {
                result = false;
            } else {
                result = true;
            }
        }

        return result;
    }

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);

        // Every call, whatever the new alpha, turns off the shadow of a ShadowBackground
        // background; other backgrounds are left alone.
        Drawable drawable = getBackground();
        if (drawable instanceof ShadowBackground) {
            ShadowDrawable shadowDrawable = ((ShadowBackground) drawable).getShadowDrawable();
            if (shadowDrawable != null) {
                shadowDrawable.setVisible(false, false);
            }
        }
    }

    @Override
    public void setForegroundDrawable(Drawable drawable) {
        this.foregroundDrawable = drawable;
    }
}
