/*
 * Frame layout that paints a colored strip behind the status bar and pads its content by the
 * system window insets. init reads a color and adds a zero-height scrim child. fitSystemWindows
 * records the insets, sizes the scrim to the top inset and reapplies the enabled or disabled
 * state. onLayout pins the scrim to the top-left corner and keeps it topmost.
 */
package com.raltalor.purple.android.ui.layout;

import static color.ColorTools.scaleBrightness;
import static color.ColorTools.withAlpha;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import styles.ScrimInsetsAttrs;

public class ScrimInsetsFrameLayout extends FrameLayout {

    private static final Logger LOG = LoggerFactory.getLogger(ScrimInsetsFrameLayout.class);

    /**
     * Null until the first fitSystemWindows call; enableScrim and disableScrim change padding and
     * visibility only once it is set.
     */
    private Rect lastInsets;

    private View statusBarScrim;

    /**
     * Kept even before any insets exist, so fitSystemWindows can apply the chosen state when they
     * arrive.
     */
    private boolean scrimEnabled;

    private final Rect tempRect = new Rect();

	public interface OnInsetsCallback {
	}

    public ScrimInsetsFrameLayout(Context context) {
        super(context);
        scrimEnabled = true;
        init(context, null, 0);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scrimEnabled = true;
        init(context, attrs, 0);
    }

    public ScrimInsetsFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scrimEnabled = true;
        init(context, attrs, defStyle);
    }

	private void init(Context context, AttributeSet attrs, int defStyle) {
		final TypedArray a = context.obtainStyledAttributes(attrs, ScrimInsetsAttrs.STYLEABLE_ATTRS, defStyle, 0);
        // Reads the status bar color attribute, defaulting to 0, then passes it through withAlpha
        // at 1.0f and scaleBrightness at 0.8f.
        int scrimColor = withAlpha(a.getColor(ScrimInsetsAttrs.STATUS_BAR_COLOR_INDEX, 0), 1.0f);
        scrimColor = scaleBrightness(scrimColor, 0.8f);
		a.recycle();

		setWillNotDraw(true);

        // Create the scrim view
        statusBarScrim = new View(getContext());
        statusBarScrim.setId(android.R.id.statusBarBackground);
        statusBarScrim.setBackgroundColor(scrimColor);
        // A height of 0 keeps the scrim invisible until fitSystemWindows sets it to the top inset.
        addView(statusBarScrim, LayoutParams.MATCH_PARENT, 0);

        setClipChildren(false);
        // Without these, the scrim, which sits inside the top padding, would be clipped away.
        setClipToPadding(false);
    }

    /**
     * Disables the scrim: hides it and keeps only the bottom inset as padding.
     */
    public void disableScrim() {
        if (lastInsets != null) {
            // Example: insets of left 0, top 63, right 0 and bottom 126 give padding 0, 0, 0, 126
            // here and 0, 63, 0, 126 in enableScrim.
            setPadding(0, 0, 0, lastInsets.bottom);
            statusBarScrim.setVisibility(View.GONE);
        }
        this.scrimEnabled = false;
    }

    /**
     * Enables the scrim
     */
    public void enableScrim() {
        if (lastInsets != null) {
            setPadding(lastInsets.left, lastInsets.top, lastInsets.right, lastInsets.bottom);
            statusBarScrim.setVisibility(View.VISIBLE);
        }
        this.scrimEnabled = true;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

	@Override
    protected boolean fitSystemWindows(Rect insets) {
        if (lastInsets == null) {
            lastInsets = new Rect();
        }
        lastInsets.set(insets); // copy the insets
        // Size the scrim to the top system window inset
        ViewGroup.LayoutParams scrimLayoutParams = statusBarScrim.getLayoutParams();
        scrimLayoutParams.width = LayoutParams.MATCH_PARENT;
        scrimLayoutParams.height = insets.top;
        statusBarScrim.setLayoutParams(scrimLayoutParams);
        statusBarScrim.requestLayout();
        if (scrimEnabled) {
        	enableScrim();
        }else {
        	disableScrim();
        }
        ViewCompat.postInvalidateOnAnimation(this);
        // Returning true marks the insets as consumed by this view.
        return true;
    }

	@Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

	@Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onFinishInflate() {
        // Children from XML are added after the constructor's addView, so without the call below
        // they would cover the scrim.
        super.onFinishInflate();
        // Bring the status bar scrim view back to the top
        statusBarScrim.bringToFront();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // FrameLayout placed the scrim inside the top padding; this moves it back to 0,0 so it
        // fills the inset area. Bringing it to the front also keeps it above children added later.
        statusBarScrim.layout(0, 0, statusBarScrim.getMeasuredWidth(), statusBarScrim.getMeasuredHeight());
        statusBarScrim.bringToFront();
    }

    public void setOnInsetsCallback(OnInsetsCallback onInsetsCallback) {
        // The callback is ignored.
    }

}
