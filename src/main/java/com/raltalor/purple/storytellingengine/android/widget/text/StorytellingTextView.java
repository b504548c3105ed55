/*
 * A text view whose vertical scroll position drives story actions. On each scroll it checks which
 * text markers a reference point crossed, dispatches or executes their SCROLL_UP or SCROLL_DOWN
 * actions, and then reports the position within each configured offset range to the signal
 * dispatcher. Measuring resets each marker's min and max offsets, sizes the document from the
 * controller's scale and width, and restarts the measure task only when size or scale changed. A
 * nested ScrollAnchor saves the scroll position before measuring and restores it in proportion
 * once the viewport is resized. During that restore the controller's restoring flag is set, so the
 * programmatic scroll fires no marker actions.
 */
package com.raltalor.purple.storytellingengine.android.widget.text;

import app.html.spans.ContentOffsetState;
import app.html.spans.LabeledValue;
import app.html.spans.TextWidget;
import app.html.spans.TextWidgetController;

import app.storytelling.util.ViewUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.bluejamesbond.text.DocumentView;
import com.bluejamesbond.text.IDocumentLayout;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.LayoutMode;
import com.raltalor.purple.storytellingengine.android.widget.MediaControllerBinding;
import com.raltalor.purple.storytellingengine.android.widget.SignalDispatcher;
import com.raltalor.purple.storytellingengine.android.widget.WidgetModel;
import com.raltalor.purple.storytellingengine.android.widget.action.StorytellingAction;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StorytellingTextView extends DocumentView
        implements
            MediaControllerBinding<TextWidget, TextWidgetController> {

    private static final Logger LOGGER = LoggerFactory.getLogger(StorytellingTextView.class);

    private final TextWidgetController controller;

    private final SignalDispatcher tracker;

    /**
     * Id of the most recent offset range that contained the reference point, written by
     * onScrollChanged or by the setter.
     */
    private String currentTextScrollingOutputId;

    /**
     * Relative position reported for that same range, kept together with its id.
     */
    private float currentContentOffsetRel;

    /**
     * Scale, width and height from the last onMeasure that restarted the measure task. reset
     * zeroes them, so the next measure restarts the task unless the new values are also zero.
     */
    private float lastScaleFactor;

    private int lastWidth;

    private int lastHeight;

    private final ScrollAnchor scrollAnchor;

    private Drawable foregroundDrawable;

    /**
     * Read once in the constructor. drawLayout instead reads the same setting again on every draw.
     */
    private final boolean debugLogging;

    public TextWidgetController getController() {
        return getTextController();
    }

    public TextWidgetController getTextController() {
        return controller;
    }

    @Override
    public TextWidget getModel() {
        return controller.getWidget();
    }

    public StorytellingTextView(Context context, TextWidgetController controller) {
        // Built with scrolling disabled. The view scrolls only after setScrollingEnabled(true), or
        // when the controller's swipe checks allow it.
        super(context, 1, controller);
        this.controller = controller;
        // Signal target that receives offset states in onScrollChanged.
        tracker = controller.getEngine().getWidgetManager();
        mScrollingEnabled = false;
        setNestedScrollingEnabled(false);
        scrollAnchor = new ScrollAnchor(this);
        setOverScrollMode(OVER_SCROLL_NEVER);
        debugLogging = controller.getEngine().getResources().getSettings().isDebugLines();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // && binds tighter than ||, so the controller's swipe check alone can return true even
        // while scrolling is disabled.
        return mScrollingEnabled && super.canScrollHorizontally(direction) || controller.canSwipeHorizontally(direction);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Same rule as the horizontal check: the controller's swipe check can allow scrolling on
        // its own.
        return mScrollingEnabled && super.canScrollVertically(direction) || controller.canSwipeVertically(direction);
    }

    @Override
    protected synchronized void drawLayout(Canvas canvas, int x, int y, boolean invalidate) {
        super.drawLayout(canvas, x, y, invalidate);
        if (controller.getEngine().getResources().getSettings().isDebugLines()) {
            Paint textPaint = new Paint();
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeWidth(3);
            for (TextMarker marker : controller.getWidget().getSpans()) {
                int scrollY = getScrollY();
                int markerTop = marker.getTop() - scrollY;
                int markerBottom = marker.getBottom() - scrollY;
                textPaint.setColor(Color.DKGRAY);
                canvas.drawLine(0, markerTop, getMeasuredWidth(), markerTop, textPaint);
                canvas.drawLine(0, markerBottom, getMeasuredWidth(), markerBottom, textPaint);
            }
        }
    }

    public float getCurrentContentOffsetRel() {
        return currentContentOffsetRel;
    }

    public String getCurrentTextScrollingOutputId() {
        return currentTextScrollingOutputId;
    }

    @Override
    public Drawable getForegroundDrawable() {
        return foregroundDrawable;
    }

    /**
     * Clears cached layout and any pending measure. Zeroing the last size and scale makes the next
     * onMeasure set the measure state to START.
     */
    public void reset() {
        destroyCache();
        cancelMeasureTask();
        lastScaleFactor = 0f;
        lastWidth = 0;
        lastHeight = 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The foreground drawable is drawn after the text and stretched over the whole view.
        super.onDraw(canvas);
        if (foregroundDrawable != null) {
            foregroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            foregroundDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return controller.onInterceptTouch(this, ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The restoring flag is set around super.onLayout, so scroll changes raised during layout
        // skip marker actions. Offset states are still dispatched during that time.
        scrollAnchor.beforeLayout(changed, l, t, r, b);
        controller.setRestoring(true);
        super.onLayout(changed, l, t, r, b);
        controller.setRestoring(false);
        scrollAnchor.afterLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each marker's min and max offsets go back to their sentinels before this measure pass.
        List<TextMarker> spans = controller.getWidget().getSpans();
        int count = spans.size();
        for (int i = 0; i < count; i++) {
            spans.get(i).reset();
        }
        IDocumentLayout.LayoutParams layoutParams = getDocumentLayoutParams();
        WidgetModel widget = controller.getWidget();
        final float scaleFactor = controller.getScale();
        final float parentWidth;
        // MATCH_PARENT takes the width from the measure spec. Any other mode scales the model
        // width, so width 400 at scale 1.5 gives 600.
        if (widget.getLayoutMode() == LayoutMode.MATCH_PARENT) {
            parentWidth = MeasureSpec.getSize(widthMeasureSpec);
        } else {
            parentWidth = widget.getWidth() * scaleFactor;
        }
        layoutParams.setScaleFactor(scaleFactor);
        layoutParams.setParentWidth(parentWidth);
        // The controller picks the final size, and both dimensions are passed on as EXACTLY.
        int dimensions[] = controller.measureChild(this, widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = MeasureSpec.makeMeasureSpec(dimensions[0], MeasureSpec.EXACTLY);
        int measuredHeight = MeasureSpec.makeMeasureSpec(dimensions[1], MeasureSpec.EXACTLY);
        boolean widthChanged = lastWidth != dimensions[0];
        boolean heightChanged = lastHeight != dimensions[1];
        boolean scaleChanged = lastScaleFactor != scaleFactor;
        // The measure task restarts only when width, height or scale differs from the last
        // restart.
        if (widthChanged || heightChanged || scaleChanged) {
            measureState = MeasureTaskState.START;
            lastWidth = dimensions[0];
            lastHeight = dimensions[1];
            lastScaleFactor = scaleFactor;
        }
        // Scroll state must be saved before super.onMeasure resizes the viewport, because
        // restoreScrollState scales this saved value.
        scrollAnchor.saveScrollState(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(measuredWidth, measuredHeight);
        scrollAnchor.afterMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        boolean restoring = controller.isRestoring();
        // Until the document layout has a positive height, nothing runs: no marker actions and no
        // offset dispatch.
        boolean notMeasured = getLayout().getMeasuredHeight() <= 0;
        if (notMeasured) {
            LOGGER.debug("skip onScrollChanged, notMeasured:{}, skipSignalDispatching:{}",
                         notMeasured,
                         restoring);
            return;
        }
        final TextWidget widget = controller.getWidget();
        // The reference point sits at scrollY plus the scaled view height, and emptyPartHeight is
        // the remainder below it. For example, height 1000 at scale 0.6 gives 600 and 400; with t
        // = 200, contentOffsetAbs is 800.
        float height = getHeight() * widget.getScale();
        float emptyPartHeight = getHeight() * (1.0f - widget.getScale());
        float contentOffsetAbs = t + height;
        // marker actions are only dispatched when the scroll was not caused by a restore
        if (!restoring) {
            final float oldOffset = oldt + height;
            // scrollUp is true when the reference point moved to a larger offset, further into the
            // document.
            final boolean scrollUp = oldOffset < contentOffsetAbs;

            final List<TextMarker> spans = widget.getSpans();
            final int lastMarkerIndex = spans.size() - 1;
            for (int i = 0; i <= lastMarkerIndex; i++) {
                // Markers are walked forward when the offset grows and backward when it shrinks.
                // If the list is ordered by position, several markers crossed in one jump then
                // fire in the order they were passed.
                TextMarker marker = spans.get(scrollUp ? i : lastMarkerIndex - i);
                float markerMiddle = marker.getMiddleOffset();
                int markerTop = marker.getTop();
                int markerBottom = marker.getBottom();

                // Preload band: crossing the marker top while moving forward, or the bottom while
                // moving back, dispatches the event for the current direction. With top 1000, a
                // move from 950 to 1020 sets fromAbove. Because the old offset is compared
                // strictly, ending exactly on an edge counts as a crossing, but starting on it
                // does not.
                boolean fromAbove = oldOffset < markerTop && contentOffsetAbs >= markerTop;
                boolean fromBelow = oldOffset > markerBottom && contentOffsetAbs <= markerBottom;
                if (fromAbove || fromBelow) {
                    if (debugLogging) {
                        LOGGER.warn("PRELOAD: oldTopOffset: {}, topOffset: {}, markerMiddle: {}",
                                    oldOffset,
                                    contentOffsetAbs,
                                    markerMiddle);
                        LOGGER.error("PRELOAD: fromAbove: {}, fromBelow: {}", fromAbove, fromBelow);
                    }
                    final STMarkerEvent.MarkerEventType type = scrollUp
                            ? STMarkerEvent.MarkerEventType.SCROLL_UP
                            : STMarkerEvent.MarkerEventType.SCROLL_DOWN;
                    // Null when the marker has no event of this type; nothing is dispatched in
                    // that case.
                    final STMarkerEvent event = marker.getEvent(type);
                    if (event != null) {
                        List<StorytellingAction> actions = event.getActions();
                        for (int a = 0, actionsSize = actions.size(); a < actionsSize; a++) {
                            StorytellingAction action = actions.get(a);
                            controller.dispatchAction(action);
                        }
                        if (debugLogging) {
                            String text = String.format("Preloading scene = %s, marker = %s, action = %s",
                                                        "",
                                                        marker.getName(),
                                                        event.getActions().toString());
                            // The debug toast shows an empty scene name together with the marker's
                            // name and actions.
                            Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // Crossing the middle in either direction executes the actions of the current
                // direction's event and dispatches those of the opposite direction. With middle
                // 1200, a move from 1150 to 1250 executes SCROLL_UP and dispatches SCROLL_DOWN.
                boolean fromAbove2 = oldOffset < markerMiddle && contentOffsetAbs >= markerMiddle;
                boolean fromBelow2 = oldOffset > markerMiddle && contentOffsetAbs <= markerMiddle;
                if (fromAbove2 || fromBelow2) {
                    if (debugLogging) {
                        LOGGER.warn("oldTopOffset: {}, topOffset: {}, markerMiddle: {}",
                                    oldOffset,
                                    contentOffsetAbs,
                                    markerMiddle);
                        LOGGER.error("fromAbove: {}, fromBelow: {}", fromAbove2, fromBelow2);
                    }
                    STMarkerEvent eventUp = marker.getEvent(STMarkerEvent.MarkerEventType.SCROLL_UP);
                    STMarkerEvent eventDown = marker.getEvent(STMarkerEvent.MarkerEventType.SCROLL_DOWN);
                    final STMarkerEvent forward = scrollUp ? eventUp : eventDown;
                    final STMarkerEvent backward = scrollUp ? eventDown : eventUp;
                    if (forward != null) {
                        List<StorytellingAction> actions = forward.getActions();
                        for (int a = 0, actionsSize = actions.size(); a < actionsSize; a++) {
                            StorytellingAction action = actions.get(a);
                            controller.executeAction(action);
                        }
                    }
                    if (backward != null) {
                        List<StorytellingAction> actions = backward.getActions();
                        for (int a = 0, actionsSize = actions.size(); a < actionsSize; a++) {
                            StorytellingAction action = actions.get(a);
                            controller.dispatchAction(action);
                        }
                    }
                }
            }
        }
        // Offset ranges are checked even while restoring. Each range's input is a LabeledValue
        // whose label and value name its start and end markers.
        final List<ContentOffsetState> offsets = controller.getOffsets();
        for (int a = 0, offsetSize = offsets.size(); a < offsetSize; a++) {
            final ContentOffsetState state = offsets.get(a);
            final LabeledValue offsetData = (LabeledValue) state.getInput();
            TextMarker start = widget.findSpan(offsetData.getLabel());
            TextMarker end = widget.findSpan(offsetData.getValue());
            // With no start marker, the minimum is the reference point at scroll 0. With no end
            // marker, the maximum is the scroll range minus the empty part, which is the reference
            // point when t is at range minus view height.
            final float contentOffsetMin = start == null ? height : start.getMiddleOffset();
            final float contentOffsetMax = end == null ? computeVerticalScrollRange() - emptyPartHeight : end.getMiddleOffset();
            // Bounds are inclusive. Every matching range is dispatched, and the last match decides
            // the current id and relative offset.
            final boolean cond = contentOffsetMin <= contentOffsetAbs && contentOffsetAbs <= contentOffsetMax;
            if (cond) {
                state.setContentOffsetAbs(contentOffsetAbs);
                state.setContentOffsetMin(contentOffsetMin);
                state.setContentOffsetMax(contentOffsetMax);
                // The absolute, min and max values are set before this call, which derives the
                // relative value from them.
                state.computeContentOffsetRel();
                currentTextScrollingOutputId = offsetData.getId();
                currentContentOffsetRel = state.getContentOffsetRel();
                tracker.dispatch(state);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        CharSequence text = StorytellingTextView.this.getText();
        boolean superResult = super.onTouchEvent(ev);
        // Touches that super handled count only when the text has non-whitespace content.
        boolean superResultText = superResult && text != null && !text.toString().trim().isEmpty();
        float effectiveAlpha = ViewUtils.getEffectiveAlpha(StorytellingTextView.this);
        boolean transparentView = StorytellingTextView.this.getAlpha() == 0f;
        boolean transparentBackground = effectiveAlpha == 0f;
        // The view also keeps a touch when its own alpha and its effective alpha are both nonzero.
        // A fully transparent view with blank text therefore lets the touch pass through.
        boolean visible = !transparentBackground && !transparentView;
        return superResultText || visible;
    }

    public void setCurrentContentOffsetRel(float v) {
        currentContentOffsetRel = v;
    }

    public void setCurrentTextScrollingOutputId(String v) {
        currentTextScrollingOutputId = v;
    }

    @Override
    public void setForegroundDrawable(Drawable foregroundDrawable) {
        this.foregroundDrawable = foregroundDrawable;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        // The view's own padding is always zero. The requested values become inset padding in the
        // document layout params and are dropped if no layout exists yet.
        super.setPadding(0, 0, 0, 0);
        IDocumentLayout layout = getLayout();
        if (layout != null) {
            IDocumentLayout.LayoutParams layoutParams = layout.getLayoutParams();
            layoutParams.setInsetPaddingLeft(left);
            layoutParams.setInsetPaddingTop(top);
            layoutParams.setInsetPaddingRight(right);
            layoutParams.setInsetPaddingBottom(bottom);
        }
    }

    public void setScrollingEnabled(boolean scrollingEnabled) {
        // Nested scrolling follows the same flag so that parents see a matching state.
        mScrollingEnabled = scrollingEnabled;
        setNestedScrollingEnabled(scrollingEnabled);
    }

    @Override
    protected void updateViewportViewSize() {
        super.updateViewportViewSize();
        // Runs after the viewport takes its new size, so the saved scroll can be scaled to the new
        // height.
        scrollAnchor.restoreScrollState();
    }

    /**
     * Class that provides auto-restore scroll state after changing text view dimensions.
     */
    private static class ScrollAnchor {

        private final StorytellingTextView view;

        /**
         * Scroll offset and viewport height captured together. viewportHeight stays 0 until a
         * positive height is seen, and restore does nothing until then.
         */
        private int savedScrollY;

        private int viewportHeight;

        ScrollAnchor(StorytellingTextView view) {
            this.view = view;
        }

        public void beforeLayout(boolean changed, int l, int t, int r, int b) {

        }

        public void afterLayout(boolean changed, int l, int t, int r, int b) {

        }

        public void afterMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        }

        public void saveScrollState(int widthMeasureSpec, int heightMeasureSpec) {
            // With a zero viewport height, the previously saved pair is kept.
            int viewportHeight = view.getViewportView().getHeight();
            if (viewportHeight > 0) {
                this.viewportHeight = viewportHeight;
                savedScrollY = view.getScrollY();
            }
        }

        public void restoreScrollState() {
            if (viewportHeight > 0) {
                TextWidgetController controller = view.getTextController();
                controller.setRestoring(true);
                // The scroll position is kept as a fraction of viewport height. For example, 300
                // of 1200 is 0.25, and a new measured height of 2000 gives scrollY 500. The cast
                // truncates toward zero.
                float percent = (float) savedScrollY / (float) viewportHeight;
                final View v = view.getViewportView();
                int targetViewportHeight = v.getMeasuredHeight();
                int newScrollY = (int) (percent * targetViewportHeight);
                view.scrollTo(view.getScrollX(), newScrollY);
                controller.setRestoring(false);
            }
        }
    }
}
