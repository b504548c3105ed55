/*
 * Builds a scrolling text view that measures its layout synchronously inside onMeasure and draws
 * it straight onto the canvas.
 */
package com.bluejamesbond.text;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.text.TextPaint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import app.html.spans.TextWidgetController;

import java.util.concurrent.ExecutorService;

/**
 * Stand-in for TextJustify-Android's DocumentView (com.bluejamesbond:textjustify-android, not on Maven Central):
 * a vertically scrolling view that lays its text out with an {@link IDocumentLayout} as wide as the layout parameters
 * say, and draws it. The layout is measured when the view is measured.
 */
public class DocumentView extends ScrollView {

    public static final int PLAIN_TEXT = 0;

    public static final int FORMATTED_TEXT = 1;

    /**
     * Whether the laid out text is drawn from a bitmap cache; the stand-in always draws the layout directly.
     */
    public enum CacheConfig {
        NO_CACHE,
        AUTO_QUALITY,
        LOW_QUALITY,
        HIGH_QUALITY
    }

    public enum MeasureTaskState {
        AWAIT,
        START,
        FINISH
    }

    /**
     * Told when the text is laid out.
     */
    public interface ILayoutProgressListener {

        void onCancelled();

        void onFinish();

        void onProgressUpdate(float percent);

        void onStart();
    }

    private final IDocumentLayout layout;

    private final View viewportView;

    protected boolean mScrollingEnabled = true;

    protected MeasureTaskState measureState = MeasureTaskState.START;

    private ILayoutProgressListener layoutProgressListener;

    private CacheConfig cacheConfig = CacheConfig.NO_CACHE;

    private ExecutorService measureTaskExecutor;

    public DocumentView(final Context context, final int type, final TextWidgetController widget) {
        super(context);
        final TextPaint paint = new TextPaint();
        if (type == FORMATTED_TEXT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                layout = new OreoSpannableDocumentLayout(context, paint, widget, null);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                layout = new MarshmallowSpannableDocumentLayout(context, paint, widget, null);
            } else {
                layout = new LollipopSpannableDocumentLayout(context, paint, widget, null);
            }
        } else {
            layout = new SpannableDocumentLayout(context, paint, widget, null);
        }
        setWillNotDraw(false);
        setFillViewport(true);
        viewportView = new View(context);
        addView(viewportView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * @return the largest bitmap side the text may be drawn into
     */
    public static int getMaxTextureSize() {
        return new Canvas().getMaximumBitmapHeight();
    }

    public IDocumentLayout getLayout() {
        return layout;
    }

    public IDocumentLayout.LayoutParams getDocumentLayoutParams() {
        return layout.getLayoutParams();
    }

    public View getViewportView() {
        return viewportView;
    }

    public CharSequence getText() {
        return layout.getText();
    }

    public void setText(final CharSequence text) {
        layout.setText(text);
        measureState = MeasureTaskState.START;
        requestLayout();
        invalidate();
    }

    public void setOnLayoutProgressListener(final ILayoutProgressListener listener) {
        this.layoutProgressListener = listener;
    }

    public void setMeasureTaskExecutor(final ExecutorService executor) {
        this.measureTaskExecutor = executor;
    }

    public void setCacheConfig(final CacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }

    public CacheConfig getCacheConfig() {
        return cacheConfig;
    }

    /**
     * Empty in this stub because nothing is cached, whereas the library's view frees its cached
     * bitmaps here.
     */
    public void destroyCache() {
    }

    public void cancelMeasureTask() {
        if (measureState == MeasureTaskState.START && layoutProgressListener != null) {
            layoutProgressListener.onCancelled();
        }
        measureState = MeasureTaskState.AWAIT;
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        if (measureState == MeasureTaskState.START) {
            final IDocumentLayout.LayoutParams params = layout.getLayoutParams();
            if (params.getParentWidth() <= 0) {
                params.setParentWidth(MeasureSpec.getSize(widthMeasureSpec));
            }
            if (layoutProgressListener != null) {
                layoutProgressListener.onStart();
            }
            // This stub measures on the calling thread during onMeasure and reports progress only
            // as 1 at the end, whereas the library measures in a background task that reports
            // partial progress.
            layout.measure();
            measureState = MeasureTaskState.FINISH;
            updateViewportViewSize();
            if (layoutProgressListener != null) {
                layoutProgressListener.onProgressUpdate(1f);
                layoutProgressListener.onFinish();
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Sizes the scrolled child to the height of the laid out text.
     */
    protected void updateViewportViewSize() {
        final android.view.ViewGroup.LayoutParams params = viewportView.getLayoutParams();
        final int height = layout.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
        if (params.height != height) {
            params.height = height;
            viewportView.setLayoutParams(params);
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        drawLayout(canvas, getPaddingLeft(), getPaddingTop(), false);
    }

    protected synchronized void drawLayout(final Canvas canvas, final int x, final int y, final boolean invalidate) {
        final int save = canvas.save();
        canvas.translate(x, y);
        layout.draw(canvas);
        canvas.restoreToCount(save);
        if (invalidate) {
            invalidate();
        }
    }
}
