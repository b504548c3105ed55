/*
 * Hosts a single child view that the user can drag, fling and pinch-scale, optionally divided into
 * a grid of pages. Scaling sets the child's scaleX/scaleY around its top-left corner and scales
 * the page size to match, so scroll ranges are computed from the scaled content size. Touch events
 * pass through onInterceptTouchEvent, which decides whether this view or a scrollable descendant
 * owns the gesture, then onTouchEvent feeds the scale and gesture detectors that drive onScale,
 * onScroll and onFling. An OverScroller animates flings and smooth scrolls through computeScroll,
 * and on release settlePage snaps the viewport to page borders. PageState holds the current column
 * and row plus which page borders are in view, and a polling runnable reports when scrolling has
 * stopped.
 */
package com.raltalor.purple.storytellingengine.android.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ScaleGestureDetectorCompat;
import androidx.core.view.ViewCompat;

import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageView;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageController;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as the listener for both its own scale detector and gesture detector, created in init; the
 * constructors all route through init.
 */
public class ZoomablePagingScrollView extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnGestureListener {

    private static final Logger LOG = LoggerFactory.getLogger(ZoomablePagingScrollView.class);
    protected boolean horizontalScrollingEnabled;
    protected boolean scaleEnabled;
    protected boolean verticalScrollingEnabled;
    /**
     * Bounds on the child's scale; clampScale applies them to the page size and scaleAt to the
     * child's scaleX/scaleY.
     */
    protected float minScaleFactor = 1f;
    protected float maxScaleFactor = 4f;
    /**
     * When false, settlePage and scrollToPage do nothing, flings roam the whole scroll range, and
     * the scroll ranges ignore page counts.
     */
    protected boolean paginationEnabled;
    /**
     * The current page size in pixels, scaled together with the content.
     * Settling and page-wise flinging snap to the borders of a page of this size.
     */
    protected int pageWidth;
    /**
     * Height counterpart of pageWidth, scaled in scalePages and clamped in clampScale.
     */
    protected int pageHeight;

    /**
     * The page size when at scale 1
     */
    protected int basePageWidth;
    protected int basePageHeight;

    /**
     * System touch slop, used both to decide interception and to decide when a single-axis scroll
     * lock engages.
     */
    protected int touchSlop;
    /**
     * Ten times the platform's minimum fling velocity; flings slower than this on both axes are
     * ignored by onFling.
     */
    protected int flingVelocityThreshold;

    /**
     * Start point comes from ACTION_DOWN or the moment of interception; its direction is computed
     * on release and read by settlePage.
     */
    private TouchTracker touchTracker;
    /**
     * Direction here comes from the sign of the fling velocity, set in updateFlingDirection, and
     * is read by the canFling checks.
     */
    private TouchTracker flingTracker;
    /**
     * Reference point for measuring slop in onInterceptTouchEvent; moved forward while a
     * descendant scrolls so later moves are measured from there.
     */
    protected float downY;
    protected float downX;
    protected int initialScrollX;
    protected int initialScrollY;
    /**
     * Set by onScroll when exactly one scroll axis is enabled, and reset to NONE on up or cancel.
     */
    protected ScrollLock scrollLock = ScrollLock.NONE;
    /**
     * Re-posts itself every 100 ms through checkScrollSettled until the scroll position stops
     * changing.
     */
    private Runnable settleRunnable;
    private ScrollCallback scrollCallback;
    /**
     * Scroll position seen at the previous settle check; a match with the current position means
     * scrolling has stopped.
     */
    private int settleScrollX;
    private int settleScrollY;
    private ScaleGestureDetector scaleDetector;
    /**
     * true while this view has taken over the current gesture
     */
    protected boolean intercepting;
    /**
     * the stage controller used to resolve the content gravity while scaling
     */
    protected StageController stageController;
    /**
     * true while a child view handles the current scroll gesture
     */
    private boolean childScrolling;
    protected StorytellingContext engine;
    /**
     * the scrolling engine
     */
    private OverScroller scroller;
    private GestureDetectorCompat gestureDetector;
    protected PageState page;
    /**
     * set on an orientation change, so the next child layout restores the relative scroll position
     */
    protected boolean orientationChanged;
    /**
     * Scroll ranges captured in onConfigurationChanged before the new layout;
     * restoreScrollAfterRotation divides the new ranges by these.
     */
    private int savedScrollRangeX;
    private int savedScrollRangeY;
    /**
     * Last seen configuration orientation, compared in onConfigurationChanged to detect a
     * rotation.
     */
    private int orientation;
    /**
     * true until the first onScroll call after onDown
     */
    private boolean firstMoveAfterDown;
    /**
     * One-shot flag consumed by onChildLayoutChanged; it is cleared after every child layout
     * change whether or not it was used.
     */
    private boolean keepScaleOnLayout;
    /**
     * Mirrors the last request from a descendant so onInterceptTouchEvent can honour it itself;
     * cleared on up or cancel.
     */
    private boolean disallowIntercept;

    public ZoomablePagingScrollView( Context context ) {
        this( context, null, 0 );
    }

    public ZoomablePagingScrollView( Context context, AttributeSet attrs ) {
        this( context, attrs, 0 );
    }

    public ZoomablePagingScrollView( Context context, AttributeSet attrs, int defStyleAttr ) {
        super( context, attrs, defStyleAttr );
        init( context );
    }

    /**
     * Unlike the other constructors, this one also marks the view as a scroll container.
     */
    public ZoomablePagingScrollView( Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes ) {
        super( context, attrs, defStyleAttr, defStyleRes );
        init( context );
        setScrollContainer( true );
    }

    /**
     * Smoothly scrolls to the start of the current page.
     */
    private void scrollToPage() {
        if ( !paginationEnabled ) {
            return;
        }
        // Targets the top-left corner of the current page, e.g. column 2 with pageWidth 500 gives
        // x 1000; smoothScrollTo clamps the target to the scroll range.
        smoothScrollTo( page.column * pageWidth, page.row * pageHeight );
    }

    /**
     * Snaps each axis after a release: a move past half a viewport beyond the page in the release
     * direction switches to the neighbouring page, and the scroll then goes to the nearer border
     * of the resulting page.
     */
    private void settlePage() {
        if ( !paginationEnabled ) {
            return;
        }

        int width = getWidth();
        int halfWidth = width / 2;
        int pageLeftBorder = page.column * pageWidth;
        // Scroll position at which the viewport's right edge meets the page's right edge, so any
        // scrollX between the two borders keeps the viewport inside the page.
        int pageRightBorder = ( page.column + 1 ) * pageWidth - width;
        int scrollX = getScrollX();
        boolean nextPageLeftX = scrollX < pageLeftBorder - halfWidth;
        boolean nextPageRightX = scrollX > pageRightBorder + halfWidth;

        // Example with pageWidth 1000, width 800, column 1: borders are 1000 and 1200, half is
        // 400; releasing leftwards at scrollX 550 (below 600) moves to column 0, whose borders 0
        // and 200 make 200 the nearer target.
        boolean snapX = true;
        // lets jump to the left
        if ( touchTracker.isLeft() && nextPageLeftX ) {
            page.column--;
            // lets jump to the right
        } else if ( touchTracker.isRight() && nextPageRightX ) {
            page.column++;
        } else if ( scrollX >= pageLeftBorder && scrollX <= pageRightBorder ) {
            snapX = false;
        }
        if ( snapX ) {
            // snap to the nearer border of the current column
            int pageLeftBorderTmp = page.column * pageWidth;
            int pageRightBorderTmp = ( page.column + 1 ) * pageWidth - width;
            if ( Math.abs( scrollX - pageLeftBorderTmp ) < Math.abs( pageRightBorderTmp - scrollX ) ) {
                scrollX = pageLeftBorderTmp;
            } else {
                scrollX = pageRightBorderTmp;
            }
        }

        // check y axis
        int height = getHeight();
        int halfHeight = height / 2;
        // The x-named border variables are reused here for the top and bottom borders of the
        // current row.
        pageLeftBorder = page.row * pageHeight;
        pageRightBorder = ( page.row + 1 ) * pageHeight - height;
        int scrollY = getScrollY();
        boolean nextPageLeftY = scrollY < pageLeftBorder - halfHeight;
        boolean nextPageRightY = scrollY > pageRightBorder + halfHeight;

        // lets jump up
        if ( touchTracker.isUp() && nextPageLeftY ) {
            page.row--;
            // lets jump down
        } else if ( touchTracker.isDown() && nextPageRightY ) {
            page.row++;
        } else if ( scrollY >= pageLeftBorder && scrollY <= pageRightBorder ) {
            smoothScrollTo( scrollX, scrollY );
            return;
        }

        int pageTopBorderTmp = page.row * pageHeight;
        int pageBottomBorderTmp = ( page.row + 1 ) * pageHeight - height;
        if ( Math.abs( scrollY - pageTopBorderTmp ) < Math.abs( pageBottomBorderTmp - scrollY ) ) {
            scrollY = pageTopBorderTmp;
        } else {
            scrollY = pageBottomBorderTmp;
        }

        smoothScrollTo( scrollX, scrollY );
    }

    /**
     * True when the fling direction on both axes still has room inside the current page.
     */
    private boolean canFlingFreely() {
        return canFlingHorizontally() && canFlingVertically();
    }

    private int getColumnCount() {
        // Example: scaled content 2500 wide with pageWidth 1000 gives ceil(2.5) = 3 columns, so a
        // partial last page counts as a column.
        return ( int ) Math.ceil( getContentViewWidth() / ( double ) pageWidth );
    }

    private int getRowCount() {
        return ( int ) Math.ceil( getContentViewHeight() / ( double ) pageHeight );
    }

    /**
     * LEFT means scrolling toward smaller scrollX, so there is room only while the page's left
     * border is still outside the viewport; no recorded direction allows the fling.
     */
    private boolean canFlingHorizontally() {
        if ( flingTracker.isLeft() ) {
            return !page.leftVisible;
        } else if ( flingTracker.isRight() ) {
            return !page.rightVisible;
        } else {
            return true;
        }
    }

    private boolean canFlingVertically() {
        if ( flingTracker.isUp() ) {
            return !page.topVisible;
        } else if ( flingTracker.isDown() ) {
            return !page.bottomVisible;
        } else {
            return true;
        }
    }

    /**
     * Confines the fling to the current page: x from the page's left border to the position where
     * the viewport's right edge meets the page's right edge, and likewise for y.
     */
    private void flingWithinPage( float velocityX, float velocityY ) {
        resetSettleCallback();
        OverScroller scroller = this.scroller;
        int startX = getScrollX();
        int startY = getScrollY();
        int minX = pageWidth * page.column;
        int maxX = pageWidth * ( page.column + 1 ) - getWidth();
        int minY = pageHeight * page.row;
        int maxY = pageHeight * ( page.row + 1 ) - getHeight();
        // Velocities are negated because the scroll offset moves opposite to the finger; zero
        // overscroll means the fling stops hard at the page borders.
        scroller.fling( startX, startY, -( int ) velocityX, -( int ) velocityY, minX, maxX, minY, maxY, 0, 0 );
        ViewCompat.postInvalidateOnAnimation( this );
    }

    private void init( Context context ) {
        // ViewGroups skip onDraw by default, and onDraw here clips to the viewport.
        setWillNotDraw( false );
        scaleDetector = new ScaleGestureDetector( context, this );
        // Quick scale is disabled so double-tap-and-drag does not start a scale gesture.
        ScaleGestureDetectorCompat.setQuickScaleEnabled( scaleDetector, false );
        gestureDetector = new GestureDetectorCompat( context, this );
        gestureDetector.setIsLongpressEnabled( false );
        scroller = new OverScroller( context );
        page = new PageState();
        touchTracker = new TouchTracker();
        flingTracker = new TouchTracker();
        // Orientation is recorded now so the first onConfigurationChanged can tell whether it
        // changed.
        orientation = getResources().getConfiguration().orientation;
        ViewConfiguration viewConfiguration = ViewConfiguration.get( getContext() );
        touchSlop = viewConfiguration.getScaledTouchSlop();
        flingVelocityThreshold = viewConfiguration.getScaledMinimumFlingVelocity() * 10;
        settleRunnable = () -> checkScrollSettled();
        // Default callback refreshes the page border flags once movement stops; the start hook
        // does nothing.
        scrollCallback = new ScrollCallback() {
            @Override
            public void onSettled() {
                page.updateVisibility();
            }

            @Override
            public void onSettleStart() {

            }
        };
    }

    /**
     * check, whether the scroll has finished, e.g. no movement for 100ms happened.
     */
    private void checkScrollSettled() {
        // The first check after resetSettleCallback compares with the previous sample, so at least
        // one further check 100 ms later is needed before a moving scroll counts as settled.
        int x = getScrollX();
        int y = getScrollY();
        if ( settleScrollX - x == 0 && settleScrollY - y == 0 ) {
            scrollCallback.onSettled();
            // Drops any other pending copies of the runnable, since resetSettleCallback may have
            // posted it more than once.
            removeCallbacks( settleRunnable );
        } else {
            settleScrollX = x;
            settleScrollY = y;
            postDelayed( settleRunnable, 100 );
        }

    }

    private void onChildLayoutChanged( View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom ) {
        int width = right - left;
        int oldWidth = oldRight - oldLeft;
        int oldHeight = oldBottom - oldTop;
        // True only when the previous layout had a non-zero size, so the child's first layout is
        // skipped.
        boolean sizeChanged = oldWidth != 0 && oldHeight != 0;
        boolean boundsChanged =  ( oldWidth != width ) || ( oldHeight != (bottom -top) );
        if ( sizeChanged && boundsChanged ) {
            if ( orientationChanged ) {
                orientationChanged = false;
                // After a rotation the scroll is mapped proportionally to the new range instead of
                // by width ratio.
                restoreScrollAfterRotation();
            } else {
                float scale;
                if ( keepScaleOnLayout ) {
                    scale = 1;
                } else {
                    // Keeps the same content point in view after a relayout, e.g. a width change
                    // from 800 to 1200 scales scrollX 300 to 450.
                    scale = width / ( float ) oldWidth;
                }

                scrollAfterScale( scale );
            }
        }
        keepScaleOnLayout = false;
    }

    private void prepareChild( View view ) {
        // Runs before super.addView, so it sees the count before the new child is added and throws
        // if a child already exists.
        checkSingleChild();
        // A top-left pivot makes scaled width and height equal layout size times scale, which the
        // content size getters rely on.
        setPivotToTopLeft( view );
        // Lets the scroll position follow changes in the child's layout size, including rotations.
        view.addOnLayoutChangeListener(
                ( v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ) ->
                    onChildLayoutChanged( v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ) );
    }

    /**
     * make sure, we don't scale out of bounds
     */
    private void clampScale() {
        // Keeps the page size between base size times min and max factor, e.g. base 1000 with max
        // 4 caps pageWidth at 4000.
        if ( pageWidth < basePageWidth * getMinScaleFactor() ) {
            pageWidth = Math.round( basePageWidth * getMinScaleFactor() );
        }
        if ( pageHeight < basePageHeight * getMinScaleFactor() ) {
            pageHeight = Math.round( basePageHeight * getMinScaleFactor() );
        }
        if ( pageWidth > basePageWidth * getMaxScaleFactor() ) {
            pageWidth = Math.round( basePageWidth * getMaxScaleFactor() );
        }
        if ( pageHeight > basePageHeight * getMaxScaleFactor() ) {
            pageHeight = Math.round( basePageHeight * getMaxScaleFactor() );
        }
    }

    /**
     * Notifies the callback and starts the settle polling; scrollCallback is always set by init.
     */
    private void resetSettleCallback() {
        if ( scrollCallback != null ) {
            scrollCallback.onSettleStart();
            post( settleRunnable );
        }
    }

    private void setPivotToTopLeft( View view ) {
        view.setPivotX( 0 );
        view.setPivotY( 0 );
    }


    /**
     * Must run before the child's scale changes, because scalePages reads the current scale.
     */
    private void applyScale( float scaleFactor ) {
        scalePages( scaleFactor );
        clampScale();
    }


    /**
     * Stops any running animation so the new scroll starts from the current position, then moves
     * one page in the given direction; at the first or last page it moves nothing but still
     * restarts settle polling.
     */
    private void scrollToAdjacentPage( Direction direction ) {
        scroller.forceFinished( true );
        resetSettleCallback();
        switch ( direction ) {
            case LEFT:
                if ( page.column <= 0 ) {
                    break;
                }
                page.column--;
                // Moving left aligns the viewport's right edge with the new page's right edge,
                // e.g. pageWidth 1000 and width 800 into column 0 targets x 200.
                scroller.startScroll( getScrollX(), getScrollY(), ( page.column + 1 ) * pageWidth - getScrollX() - getWidth(), 0 );
                break;
            case RIGHT:
                if ( page.column >= getColumnCount() - 1 ) {
                    break;
                }
                page.column++;
                // Moving right aligns the viewport's left edge with the new page's left edge.
                scroller.startScroll( getScrollX(), getScrollY(), page.column * pageWidth - getScrollX(), 0 );
                break;
            case BOTTOM:
                if ( page.row >= getRowCount() - 1 ) {
                    break;
                }
                page.row++;
                scroller.startScroll( getScrollX(), getScrollY(), 0, page.row * pageHeight - getScrollY() );
                break;
            case TOP:
                if ( page.row <= 0 ) {
                    break;
                }
                page.row--;
                // Moving up aligns the viewport's bottom edge with the new page's bottom edge.
                scroller.startScroll( getScrollX(), getScrollY(), 0, ( page.row + 1 ) * pageHeight - getScrollY() - getHeight() );
                break;
            default:
                break;
        }
        ViewCompat.postInvalidateOnAnimation( this );
    }

    /**
     * Directions are named after the scroll movement: a negative velocityX (finger moving left)
     * scrolls toward larger x, hence RIGHT; a zero velocity counts as LEFT or TOP.
     */
    private void updateFlingDirection( float velocityX, float velocityY ) {
        if ( velocityX < 0 ) {
            flingTracker.setHorizontalDirection( Direction.RIGHT );
        } else {
            flingTracker.setHorizontalDirection( Direction.LEFT );
        }
        if ( velocityY < 0 ) {
            flingTracker.setVerticalDirection( Direction.BOTTOM );
        } else {
            flingTracker.setVerticalDirection( Direction.TOP );
        }
    }

    private void scalePages( float scaleFactor ) {
        // Page size follows the child's current scale times the factor, without clamping;
        // applyScale clamps afterwards.
        float scale = getContentView().getScaleX() * scaleFactor;
        pageWidth = Math.round( basePageWidth * scale );
        pageHeight = Math.round( basePageHeight * scale );
    }

    protected void restoreScrollAfterRotation() {
        View contentView = getContentView();
        // Only StageView content gets its scroll restored after rotation.
        if ( !( contentView instanceof StageView ) ) {
            return;
        }
        int minScrollRangeX = -getMinScrollRangeX();
        int minScrollRangeY = -getMinScrollRangeY();
        int scrollRangeX = getScrollRangeX();
        int scrollRangeY = getScrollRangeY();

        int oldScrollX = getScrollX();
        int oldScrollY = getScrollY();

        // Example: a saved range of 1000 that becomes 600 maps scrollX 500 to 300, which is then
        // clamped and snapped to the page start when paginating.
        float relX = scrollRangeX / ( float ) savedScrollRangeX;
        float relY = scrollRangeY / ( float ) savedScrollRangeY;
        int newScrollX = Math.max( minScrollRangeX, Math.min( ( int ) ( oldScrollX * relX ), scrollRangeX ) );
        int newScrollY = Math.max( minScrollRangeY, Math.min( ( int ) ( oldScrollY * relY ), scrollRangeY ) );
        page.updateVisibility();
        scrollTo( newScrollX, newScrollY );
        scrollToPage();
    }

    protected void scrollAfterScale( float scale ) {
        int minScrollRangeX = -getMinScrollRangeX();
        int minScrollRangeY = -getMinScrollRangeY();

        int scrollRangeX = getScrollRangeX();
        int scrollRangeY = getScrollRangeY();

        // Scales the current offset by the size ratio and clamps it to the new range; the page
        // border flags are refreshed before the scroll moves.
        int scrollX = ( int ) ( getScrollX() * scale );
        int scrollY = ( int ) ( getScrollY() * scale );
        int clampScrollX = Math.max( minScrollRangeX, Math.min( scrollX, scrollRangeX ) );
        int clampScrollY = Math.max( minScrollRangeY, Math.min( scrollY, scrollRangeY ) );

        page.updateVisibility();
        scrollTo( clampScrollX, clampScrollY );
    }

    @Override
    public void addView( View view, int index, ViewGroup.LayoutParams layoutParams ) {
        // ViewGroup's addView overloads route through this one, so every added child is prepared.
        prepareChild( view );
        super.addView( view, index, layoutParams );
    }

    @Override
    public boolean canScrollHorizontally( int deltaX ) {
        // With the smallScrollFilter flag on, moves of up to 5 pixels either way never count as
        // scrollable.
        if ( com.raltalor.purple.storytellingengine.android.FeatureFlags.smallScrollFilter && ( deltaX >= -5 && deltaX <= 5 ) ) {
            return false;
        }
        // The superclass answer uses computeHorizontalScrollRange, which here reports the scaled
        // content width.
        return horizontalScrollingEnabled && super.canScrollHorizontally( deltaX );
    }

    @Override
    public boolean canScrollVertically( int deltaY ) {
        return verticalScrollingEnabled && super.canScrollVertically( deltaY );
    }

    @Override
    protected int computeHorizontalScrollRange() {
        if ( getChildCount() == 0 ) {
            // With no child the range is the padded width, which gives nothing to scroll.
            return getWidth() - getPaddingRight() - getPaddingLeft();
        }
        return getContentViewWidth();
    }

    @Override
    public void computeScroll() {
        // Called while drawing; as long as the scroller is running, its position is clamped to the
        // scroll range and another frame is requested.
        super.computeScroll();
        View contentView = getContentView();
        if ( contentView == null ) {
            return;
        }
        OverScroller scroller = this.scroller;
        // Clamping here keeps flings and smooth scrolls inside the range even if the range shrank
        // after the animation started.
        if ( scroller.computeScrollOffset() ) {
            int minScrollRangeX = -getMinScrollRangeX();
            int minScrollRangeY = -getMinScrollRangeY();
            int scrollRangeX = getScrollRangeX();
            int scrollRangeY = getScrollRangeY();

            int scrollX = scroller.getCurrX();
            int scrollY = scroller.getCurrY();
            scrollX = Math.max( minScrollRangeX, Math.min( scrollX, scrollRangeX ) );
            scrollY = Math.max( minScrollRangeY, Math.min( scrollY, scrollRangeY ) );

            scrollTo( scrollX, scrollY );
            ViewCompat.postInvalidateOnAnimation( this );
        }
    }

    @Override
    protected int computeVerticalScrollRange() {
        if ( getChildCount() == 0 ) {
            return getHeight() - this.getPaddingBottom() - this.getPaddingTop();
        }
        return getContentViewHeight();
    }

    /**
     * Hit-tests recursively from the topmost child down, passing x and y in each view's own
     * coordinates, to find a descendant under the point that can scroll by dx; checkV false leaves
     * the starting view itself out.
     */
    protected boolean canChildScrollHorizontally( View v, boolean checkV, int dx, int x, int y ) {
        boolean handled = false;
        int visibility = v.getVisibility();
        if ( visibility != VISIBLE ) {
            return handled;
        }
        if ( v instanceof ViewGroup ) {
            ViewGroup vGroup = ( ViewGroup ) v;
            int scrollX = v.getScrollX();
            int scrollY = v.getScrollY();
            int count = vGroup.getChildCount();
            for ( int i = count - 1; i >= 0; i-- ) {
                View child = vGroup.getChildAt( i );
                // Adding the view's scroll converts the point into content coordinates before
                // testing against each child's layout bounds.
                if ( x + scrollX >= child.getLeft() && x + scrollX < child.getRight() &&
                        y + scrollY >= child.getTop() && y + scrollY < child.getBottom() &&
                        canChildScrollHorizontally( child, true, dx, x + scrollX - child.getLeft(), y + scrollY - child.getTop() ) ) {
                    handled = true;
                    break;
                }
            }
        }
        return ( handled || ( checkV && ViewCompat.canScrollHorizontally( v, dx ) ) );
    }

    /**
     * Vertical counterpart of canChildScrollHorizontally, with the same hit-test and recursion.
     */
    protected boolean canChildScrollVertically( View v, boolean checkV, int dy, int x, int y ) {
        boolean handled = false;
        int visibility = v.getVisibility();
        if ( visibility != VISIBLE ) {
            return handled;
        }
        if ( v instanceof ViewGroup ) {
            ViewGroup vGroup = ( ViewGroup ) v;
            int scrollX = v.getScrollX();
            int scrollY = v.getScrollY();
            int count = vGroup.getChildCount();
            for ( int i = count - 1; i >= 0; i-- ) {
                View child = vGroup.getChildAt( i );
                if ( x + scrollX >= child.getLeft() && x + scrollX < child.getRight() &&
                        y + scrollY >= child.getTop() && y + scrollY < child.getBottom() &&
                        canChildScrollVertically( child, true, dy, x + scrollX - child.getLeft(), y + scrollY - child.getTop() ) ) {
                    handled = true;
                    break;
                }
            }
        }
        return ( handled || ( checkV && ViewCompat.canScrollVertically( v, dy ) ) );
    }

    /**
     * Null when there is no child; most getters below assume a child exists.
     */
    public View getContentView() {
        return getChildAt( 0 );
    }

    protected int getContentViewBottom() {
        View view = getContentView();
        float vScale = view.getScaleY();
        // Layout edge multiplied by the child's scale; the other edge getters follow the same
        // pattern.
        return ( int ) ( ( float ) view.getBottom() * vScale );
    }

    protected int getContentViewGravity() {
        View view = getContentView();
        if ( view.getLayoutParams() instanceof FrameLayout.LayoutParams ) {
            return ( ( FrameLayout.LayoutParams ) view.getLayoutParams() ).gravity;
        }
        // Falls back to LEFT when the child's params carry no gravity field.
        return Gravity.LEFT;
    }

    public int getContentViewHeight() {
        View view = getContentView();
        float vScale = view.getScaleY();
        // Visual height, e.g. a layout height of 1000 at scale 1.5 gives 1500.
        return ( int ) ( ( float ) view.getHeight() * vScale );
    }

    protected int getContentViewLeft() {
        View view = getContentView();
        float vScale = view.getScaleX();
        return ( int ) ( ( float ) view.getLeft() * vScale );
    }

    protected int getContentViewRight() {
        View view = getContentView();
        float vScale = view.getScaleX();
        return ( int ) ( ( float ) view.getRight() * vScale );
    }

    protected int getContentViewTop() {
        View view = getContentView();
        float vScale = view.getScaleY();
        return ( int ) ( ( float ) view.getTop() * vScale );
    }

    public int getContentViewWidth() {
        View view = getContentView();
        float vScale = view.getScaleX();
        return ( int ) ( ( float ) view.getWidth() * vScale );
    }

    public StorytellingContext getEngine() {
        return engine;
    }

    public float getMaxScaleFactor() {
        return maxScaleFactor;
    }

    public float getMinScaleFactor() {
        return minScaleFactor;
    }

    /**
     * Returns the negated lower scroll bound, which callers negate back; with centered gravity it
     * is the content's left edge, or, for narrower content, the offset that centers it, and 0
     * otherwise.
     */
    protected int getMinScrollRangeX() {

        int scrollRange = 0;
        int gravity = getContentViewGravity();
        if ( ( gravity & Gravity.HORIZONTAL_GRAVITY_MASK ) == Gravity.CENTER_HORIZONTAL ) {
            float contentWidth = getContentViewWidth();
            float width = getWidth();
            float contentLeft = getContentView().getLeft();
            if ( contentWidth < width ) {
                float delta = width - contentWidth;
                // Example: width 1000, child laid out 600 wide at left 200, scale 1.5:
                // contentWidth 900, delta 100, lower bound 200 − 50 = 150, so the viewport
                // 150..1150 centers content 200..1100.
                scrollRange -= ( contentLeft - delta / 2.0f );
            } else {
                scrollRange -= contentLeft;
            }
        }
        return scrollRange;
    }

    /**
     * Vertical counterpart of getMinScrollRangeX, using CENTER_VERTICAL, the child's top and the
     * view's height.
     */
    protected int getMinScrollRangeY() {
        int scrollRange = 0;
        int gravity = getContentViewGravity();
        if ( ( gravity & Gravity.VERTICAL_GRAVITY_MASK ) == Gravity.CENTER_VERTICAL ) {
            float contentHeight = getContentViewHeight();
            float height = getHeight();
            float contentTop = getContentView().getTop();
            if ( contentHeight < height ) {
                float delta = height - contentHeight;
                scrollRange -= ( contentTop - delta / 2.0f );
            } else {
                scrollRange -= contentTop;
            }
        }
        return scrollRange;
    }

    public int getPageHeight() {
        return pageHeight;
    }

    public int getPageWidth() {
        return pageWidth;
    }

    public int getPagingColumn() {
        return page.column;
    }

    public int getPagingRow() {
        return page.row;
    }

    /**
     * Upper scroll bound on x; zero unless horizontal scrolling or scaling is enabled.
     */
    protected int getScrollRangeX() {
        int scrollRange = 0;
        if ( horizontalScrollingEnabled || scaleEnabled ) {
            int contentWidth = getContentViewWidth();
            int windowWidth = getWidth();
            if ( paginationEnabled ) {
                // Paged: the content overflow past the viewport, capped at the width of all
                // columns and never below 0.
                scrollRange = Math.max( 0, Math.min( getColumnCount() * pageWidth, contentWidth - windowWidth ) );
            } else {
                scrollRange = Math.max( 0, contentWidth - windowWidth );
                int gravity = getContentViewGravity();
                if ( ( gravity & Gravity.HORIZONTAL_GRAVITY_MASK ) == Gravity.CENTER_HORIZONTAL ) {
                    float contentLeft = getContentView().getLeft();
                    float width = getWidth();
                    if ( contentWidth < width ) {
                        float delta = width - contentWidth;
                        // For narrower centered content this goes negative, e.g. the numbers above
                        // give 0 − 150 = −150; callers apply Math.max with the lower bound last,
                        // so the scroll pins to 150.
                        scrollRange -= ( contentLeft - delta / 2.0f );
                    } else {
                        // Wider centered content is shifted by its layout left, so the bound is
                        // overflow plus left.
                        scrollRange += contentLeft;
                    }
                }
            }
        }
        return scrollRange;
    }

    /**
     * Vertical counterpart of getScrollRangeX, enabled by vertical scrolling or scaling.
     */
    protected int getScrollRangeY() {
        int scrollRange = 0;
        if ( verticalScrollingEnabled || scaleEnabled ) {

            int contentHeight = getContentViewHeight();
            int windowHeight = getHeight();
            if ( paginationEnabled ) {
                scrollRange = Math.max( 0, Math.min( getRowCount() * pageHeight, contentHeight - windowHeight ) );
            } else {
                scrollRange = Math.max( 0, contentHeight - windowHeight );
                int gravity = getContentViewGravity();
                if ( ( gravity & Gravity.VERTICAL_GRAVITY_MASK ) == Gravity.CENTER_VERTICAL ) {
                    float contentTop = getContentView().getTop();
                    float height = getHeight();
                    if ( contentHeight < height ) {
                        float delta = height - contentHeight;
                        scrollRange -= ( contentTop - delta / 2.0f );
                    } else {
                        scrollRange += contentTop;
                    }
                }
            }
        }
        return scrollRange;
    }

    protected void checkSingleChild() {
        if ( getChildCount() > 0 ) {
            throw new IllegalStateException( "ZoomablePagingScrollView can host only one direct child" );
        }
    }

    /**
     * Makes the next child layout change keep the scroll unscaled, factor 1, while still clamping
     * it to the new range.
     */
    protected void keepScaleOnNextLayout() {
        keepScaleOnLayout = true;
    }

    @Override
    protected void onConfigurationChanged( Configuration newConfig ) {
        // Ranges are saved before super and before the new layout, so they reflect the old
        // orientation; the restore happens in onChildLayoutChanged.
        if ( orientation != newConfig.orientation ) {
            orientationChanged = true;
            savedScrollRangeX = getScrollRangeX();
            savedScrollRangeY = getScrollRangeY();
            orientation = newConfig.orientation;
        }
        super.onConfigurationChanged( newConfig );
    }


    @Override
    public boolean onDown( MotionEvent e ) {
        // A new touch stops any fling or smooth scroll at once.
        scroller.forceFinished( true );
        ViewCompat.postInvalidateOnAnimation( this );
        firstMoveAfterDown = true;
        // Returning true marks the down as handled so the detector goes on to report scrolls and
        // flings for this gesture.
        return true;
    }

    @Override
    protected void onDraw( Canvas canvas ) {
        // clip drawing to the visible viewport
        int currX = getScrollX();
        int currY = getScrollY();
        // The canvas is in scrolled coordinates, so the viewport rectangle starts at the scroll
        // offset.
        canvas.clipRect( currX, currY, currX + getWidth(), currY + getHeight() );
        super.onDraw( canvas );
    }

    @Override
    public boolean onFling( MotionEvent e1, MotionEvent e2, float velocityX, float velocityY ) {
        float absVelocityX = Math.abs( velocityX );
        float absVelocityY = Math.abs( velocityY );

        // A fling needs at least the threshold on one axis; slower ones are consumed without
        // moving.
        if ( absVelocityX < flingVelocityThreshold && absVelocityY < flingVelocityThreshold ) {
            return true;
        }
        if ( paginationEnabled ) {
            updateFlingDirection( velocityX, velocityY );
            // With room on both axes the fling stays inside the page; otherwise the dominant axis
            // either flings within the page or, at the page border, jumps to the next page.
            if ( canFlingFreely() ) {
                flingWithinPage( velocityX, velocityY );
            } else {
                if ( absVelocityX > absVelocityY ) {
                    if ( canFlingHorizontally() ) {
                        flingWithinPage( velocityX, 0 );
                    } else {
                        // Example: velocityX −5000, velocityY 200 with the page's right border
                        // already visible gives direction RIGHT, no room, so the view pages right.
                        scrollToAdjacentPage( flingTracker.horizontalDirection );
                    }
                } else if ( canFlingVertically() ) {
                    flingWithinPage( 0, velocityY );
                } else {
                    scrollToAdjacentPage( flingTracker.verticalDirection );
                }
            }
        } else {
            scroller.forceFinished( true );
            // Without pagination the fling can cover the whole scroll range from lower bound to
            // upper bound.
            scroller.fling( getScrollX(), getScrollY(), ( int ) -velocityX, ( int ) -velocityY, -getMinScrollRangeX(), getScrollRangeX(), -getMinScrollRangeY(), getScrollRangeY(), 0, 0 );
            ViewCompat.postInvalidateOnAnimation( this );
        }

        return true;
    }

    /**
     * Takes over the gesture once it moves beyond the touch slop in a direction this view can scroll
     * and no child can scroll; multi-pointer moves are taken over when scaling is enabled.
     *
     * @param event the motion event
     * @return true if this view takes over the gesture
     */
    @Override
    public boolean onInterceptTouchEvent( MotionEvent event ) {

        int action = MotionEventCompat.getActionMasked( event );
        switch ( action ) {
            case MotionEvent.ACTION_CANCEL:
            // Once this view intercepts, later events skip this method, so an up or cancel
            // arriving here ends a gesture owned by a descendant; all gesture state is reset and
            // the release still triggers settling.
            case MotionEvent.ACTION_UP:
                intercepting = false;
                childScrolling = false;
                scrollLock = ScrollLock.NONE;
                disallowIntercept = false;
                getParent().requestDisallowInterceptTouchEvent( false );
                onTouchRelease( event );
                return false;
        }

        // After a takeover every later event stays with this view; after a descendant has started
        // scrolling none is taken.
        if ( action != MotionEvent.ACTION_DOWN ) {
            if ( intercepting ) {
                return true;
            }
            if ( childScrolling ) {
                return false;
            }
        }

        // A descendant asked not to be intercepted; since the override below does not call super,
        // this method still runs and resets on up.
        if ( disallowIntercept ) {
            return false;
        }

        switch ( action ) {
            case MotionEvent.ACTION_DOWN: {
                downY = event.getY();
                downX = event.getX();
                initialScrollX = getScrollX();
                initialScrollY = getScrollY();
                childScrolling = false;
                // The down is also fed to onTouchEvent so the detectors and touchTracker see the
                // gesture start while children still receive it.
                onTouchEvent( event );
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // note: this happens really often!

                int pointerCount = event.getPointerCount();

                // Without scaling a multi-finger move is left to others and the parent may
                // intercept again.
                if ( pointerCount > 1 && !scaleEnabled ) {
                    getParent().requestDisallowInterceptTouchEvent( false );
                    intercepting = false;
                    scrollLock = ScrollLock.NONE;
                    return false;
                } else if ( pointerCount > 1 && scaleEnabled ) {
                    // when there is more than one pointer we are pinching. we want to always intercept
                    return true;
                }

                // after some distance walked, lets assume user wants to make a gesture and not click on a child
                float moveY = event.getY();
                float moveX = event.getX();
                float xDiff = downX - moveX;
                float yDiff = downY - moveY;
                // Positive differences mean the finger moved left or up, matching the sign of a
                // scroll delta.
                int xDiff_ = ( int ) xDiff;
                int yDiff_ = ( int ) yDiff;
                float xDiffAbs = Math.abs( xDiff_ );
                float yDiffAbs = Math.abs( yDiff_ );
                // Horizontal movement must dominate and exceed the slop; otherwise only vertical
                // movement beyond the slop is considered.
                if ( xDiffAbs > yDiffAbs && xDiffAbs > touchSlop ) {
                    // A scrollable descendant under the finger wins; moving the reference point
                    // means its scroll is measured afresh.
                    if ( canChildScrollHorizontally( this, false, xDiff_, ( int ) moveX, ( int ) moveY ) ) {
                        downY = moveY;
                        downX = moveX;
                        childScrolling = true;
                        break;
                    }
                    if ( canScrollHorizontally( xDiff_ ) ) {
                        // Claims the gesture and stops ancestors from intercepting it.
                        getParent().requestDisallowInterceptTouchEvent( true );
                        intercepting = true;
                        touchTracker.setStart( moveX, moveY );
                        return true;
                    }
                } else if ( yDiffAbs > touchSlop ) {
                    if ( canChildScrollVertically( this, false, yDiff_, ( int ) moveX, ( int ) moveY ) ) {
                        downY = moveY;
                        downX = moveX;
                        childScrolling = true;
                        break;
                    }
                    if ( canScrollVertically( yDiff_ ) ) {
                        getParent().requestDisallowInterceptTouchEvent( true );
                        intercepting = true;
                        touchTracker.setStart( moveX, moveY );
                        return true;
                    }
                }
                break;
            }
        }
        return false;
    }

    @Override
    public void onLongPress( MotionEvent e ) {

    }

    @Override
    public boolean onScale( ScaleGestureDetector detector ) {
        float focusX = detector.getFocusX();
        float focusY = detector.getFocusY();
        float scaleFactor = detector.getScaleFactor();
        // Scales around the pinch focus, given in this view's coordinates.
        scaleAt( scaleFactor, focusX, focusY );
        return true;
    }

    @Override
    public boolean onScaleBegin( ScaleGestureDetector detector ) {
        // Accepts every scale gesture; scaleAt enforces the limits.
        return true;
    }

    @Override
    public void onScaleEnd( ScaleGestureDetector detector ) {
    }

    /**
     * Scrolls the content by the given distance, clamped to the scroll range.
     * If only one scroll direction is enabled, the gesture is locked to it once it exceeds the touch slop.
     * A first move after onDown between different pointers is skipped.
     * If the gesture leaves the scroll range, control is given back to the parent.
     *
     * @param e1        the first {@link MotionEvent} (= onDown)
     * @param e2        the current move {@link MotionEvent}
     * @param distanceX how much in x will be scrolled = delta = old x - new x
     * @param distanceY how much in y will be scrolled = delta = old y - new y
     * @return false if control is given back to the parent, true otherwise
     */
    @Override
    public boolean onScroll( MotionEvent e1, MotionEvent e2, float distanceX, float distanceY ) {
        // Multi-pointer moves belong to the scale detector.
        if ( e2.getPointerCount() > 1 ) {
            LOG.debug( "skip onScroll with more than one pointer" );
            return true;
        }
        final int p1 = e1.getPointerId( MotionEventCompat.getActionIndex( e1 ) );
        final int p2 = e2.getPointerId( MotionEventCompat.getActionIndex( e2 ) );
        // Skips only the first move after a down, and only when its pointer differs from the
        // down's; later calls proceed.
        if ( firstMoveAfterDown && p1 != p2 ) {
            // only for the first move-event exit
            firstMoveAfterDown = false;
            LOG.debug( "skip onScroll because first call after onDown has to be a move between the same pointer id" );
            return true;
        }
        int scrollX = getScrollX();
        int scrollY = getScrollY();
        // Proposed new offset, truncated to whole pixels, before clamping to the range.
        int tryX = ( int ) ( scrollX + distanceX );
        int tryY = ( int ) ( scrollY + distanceY );

        int minScrollRangeX = -getMinScrollRangeX();
        int minScrollRangeY = -getMinScrollRangeY();
        int scrollRangeX = getScrollRangeX();
        int scrollRangeY = getScrollRangeY();
        int clampX = Math.max( minScrollRangeX, Math.min( scrollRangeX, tryX ) );
        int clampY = Math.max( minScrollRangeY, Math.min( scrollRangeY, tryY ) );

        float xDiffAbs = Math.abs( distanceX );
        float yDiffAbs = Math.abs( distanceY );
        boolean canLock = false;
        // A lock engages only when exactly one axis is enabled, no lock is set yet, and the move
        // on that axis dominates and exceeds the slop.
        if ( verticalScrollingEnabled != horizontalScrollingEnabled && scrollLock == ScrollLock.NONE ) {
            if ( verticalScrollingEnabled && !horizontalScrollingEnabled && yDiffAbs > xDiffAbs && yDiffAbs > touchSlop ) {
                canLock = true;
                scrollLock = ScrollLock.VERTICAL;
            } else if ( horizontalScrollingEnabled && !verticalScrollingEnabled && xDiffAbs > yDiffAbs && xDiffAbs > touchSlop ) {
                canLock = true;
                scrollLock = ScrollLock.HORIZONTAL;
            }
        }
        // A locked axis is held at its current offset, which is why the overshoot checks below
        // apply only with no lock or on the call that set it.
        switch ( scrollLock ) {
            case HORIZONTAL:
                clampY = scrollY;
                break;
            case VERTICAL:
                clampX = scrollX;
                break;
            case NONE:
            default:
                break;
        }
        boolean scrollingHorizontally = ( scrollLock == ScrollLock.HORIZONTAL && canLock );
        // Example: range 400, scrollX 390, distanceX 30 gives tryX 420 above clampX 400, so the
        // gesture is handed back to the parent without scrolling.
        if ( ( scrollLock == ScrollLock.NONE || scrollingHorizontally ) && ( xDiffAbs > yDiffAbs ) && ( tryX > clampX || tryX < 0 ) ) {
            // child is over the x range of the parent - the child wants to control. Let's give control up
            getParent().requestDisallowInterceptTouchEvent( false );
            return false;
        }
        boolean scrollingVertical = ( scrollLock == ScrollLock.VERTICAL && canLock );
        if ( ( scrollLock == ScrollLock.NONE || scrollingVertical ) && ( yDiffAbs > xDiffAbs ) && ( tryY > clampY || tryY < 0 ) ) {
            // child is over the y range of the parent - the child wants to control. Let's give control up
            getParent().requestDisallowInterceptTouchEvent( false );
            return false;
        }
        // Reached only when no handoff happened; applies the clamped offsets.
        scrollTo( clampX, clampY );
        return true;
    }

    @Override
    public void onShowPress( MotionEvent e ) {
    }

    @Override
    public boolean onSingleTapUp( MotionEvent e ) {
        // Consumes taps so the detector treats the gesture as handled.
        return true;
    }

    @Override
    public boolean onTouchEvent( MotionEvent event ) {
        int action = MotionEventCompat.getActionMasked( event );
        int pointerCount = event.getPointerCount();
        // Without scaling, multi-finger touches are refused and the parent may intercept.
        if ( pointerCount > 1 && !scaleEnabled ) {
            getParent().requestDisallowInterceptTouchEvent( false );
            return false;
        }
        switch ( action ) {
            case MotionEvent.ACTION_DOWN:
                // Sets the release-direction reference; onInterceptTouchEvent may move it later
                // when it takes over.
                touchTracker.setStart( event.getX(), event.getY() );
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                intercepting = false;
                scrollLock = ScrollLock.NONE;
                break;
        }

        boolean handled = false;

        // While a scale is in progress the gesture detector is not fed, so pinching does not also
        // scroll or fling.
        if ( scaleEnabled ) {
            scaleDetector.onTouchEvent( event );
            handled = scaleDetector.isInProgress();
        } else if ( event.getPointerCount() > 1 ) {
            getParent().requestDisallowInterceptTouchEvent( false );
            return false;
        }
        if ( !handled ) {
            if ( horizontalScrollingEnabled || verticalScrollingEnabled ) {
                // With both scroll axes disabled only scaling can handle the event.
                handled = gestureDetector.onTouchEvent( event );
            }
        }
        // Only a real up runs onTouchRelease here; cancel merely resets state.
        if ( action == MotionEvent.ACTION_UP ) {
            onTouchRelease( event );
        }
        return handled || super.onTouchEvent( event );
    }

    /**
     * Computes the release direction, refreshes the page border flags, then snaps to a page only
     * on ACTION_UP.
     */
    protected void onTouchRelease( MotionEvent event ) {
        touchTracker.updateDirection( event.getX(), event.getY() );
        page.updateVisibility();
        int action = MotionEventCompat.getActionMasked( event );
        if ( action == MotionEvent.ACTION_UP ) {
            settlePage();
        }
    }

    @Override
    public void requestDisallowInterceptTouchEvent( boolean disallow ) {
        // Forwards to the parent without calling super, so ViewGroup's own flag is never set and
        // onInterceptTouchEvent keeps running to honour the request itself.
        getParent().requestDisallowInterceptTouchEvent( disallow );
        disallowIntercept = disallow;
    }

    public void setEngine( StorytellingContext engine ) {
        this.engine = engine;
    }

    public void setHorizontalScrollingEnabled( boolean enabled ) {
        this.horizontalScrollingEnabled = enabled;
    }

    public void setMaxScaleFactor( float maxScaleFactor ) {
        // Takes effect from the next scale step; the current scale is not re-clamped.
        this.maxScaleFactor = maxScaleFactor;
    }

    public void setMinScaleFactor( float minScaleFactor ) {
        this.minScaleFactor = minScaleFactor;
    }

    public void setPageHeight( int pageHeight ) {
        // Resets the current page height to the base as well, so calling this while scaled drops
        // the scaled size.
        basePageHeight = pageHeight;
        this.pageHeight = pageHeight;
    }

    /**
     * Sets the page width at scale 1.
     *
     * @param width the page width in pixels
     */
    public void setPageWidth( int width ) {
        basePageWidth = width;
        pageWidth = width;
    }

    public void setPaginationEnabled( boolean enabled ) {
        this.paginationEnabled = enabled;
    }

    public void setScaleEnabled( boolean enabled ) {
        this.scaleEnabled = enabled;
    }

    public void setStageController( StageController stageController ) {
        this.stageController = stageController;
    }

    public void setVerticalScrollingEnabled( boolean enabled ) {
        this.verticalScrollingEnabled = enabled;
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Children delay their pressed state because a touch here may become a scroll.
        return true;
    }


    /**
     * Scales the child around the focus point so the content under the fingers stays under them;
     * stageController must be set before scaling, since it is read for the content gravity.
     */
    protected void scaleAt( float scaleFactor, float focusX, float focusY ) {
        View view = getContentView();
        applyScale( scaleFactor );
        // At a scale limit the clamped value equals the current one, so nothing moves, though the
        // page size was still recomputed and clamped above.
        float vScale = Math.max( getMinScaleFactor(), Math.min( getMaxScaleFactor(), view.getScaleX() * scaleFactor ) );
        if ( Float.compare( view.getScaleX(), vScale ) != 0 ) {
            view.setScaleX( vScale );
            view.setScaleY( vScale );
            int minScrollRangeX = getMinScrollRangeX();
            int minScrollRangeY = getMinScrollRangeY();
            int scrollRangeX = getScrollRangeX();
            int scrollRangeY = getScrollRangeY();
            int contentGravity = stageController.getEngine().getResources().getDocumentLoader().getGravity(stageController);
            int horizontalGravity = contentGravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            int verticalGravity = contentGravity & Gravity.VERTICAL_GRAVITY_MASK;
            float scrollX;
            int contentWidth = getContentViewWidth();
            int contentLeft = getContentView().getLeft();
            int width = getWidth();
            // focus position relative to the content's left edge
            float sx = ( getScrollX() + focusX ) - contentLeft;
            if ( contentWidth > width ) {
                // Here the lower bound is used as returned by getMinScrollRangeX, not negated, and
                // the result is shifted by the content's left edge.
                scrollX = contentLeft + Math.max( minScrollRangeX, Math.min( ( sx * scaleFactor ) - focusX - minScrollRangeX, scrollRangeX + contentLeft ) );
            } else {  // scaled content is less than width
                if ( horizontalGravity == Gravity.CENTER_HORIZONTAL ) {
                    // Narrower centered content is centered, e.g. left 200, width 1000, content
                    // 900 gives scrollX 150.
                    scrollX = contentLeft - ( ( width - contentWidth ) / 2.0f );
                } else {
                    scrollX = Math.max( minScrollRangeX, Math.min( ( sx * scaleFactor ) - focusX - minScrollRangeX, scrollRangeX + contentLeft ) );
                }
            }
            float scrollY;
            int contentHeight = getContentViewHeight();
            int contentTop = getContentView().getTop();
            int height = getHeight();
            // focus position relative to the content's top edge
            float sy = ( getScrollY() + focusY ) - contentTop;
            if ( contentHeight > height ) { // scaled contentView is larger than height
                // Vertical counterpart of the x calculation, using the content's top edge and the
                // view's height.
                scrollY = contentTop + Math.max( minScrollRangeY, Math.min( ( sy * scaleFactor ) - focusY - minScrollRangeY, scrollRangeY + contentTop ) );
            } else { // scaled content is less than height
                if ( verticalGravity == Gravity.CENTER_VERTICAL ) {
                    scrollY = contentTop - ( ( height - contentHeight ) / 2.0f );
                } else {
                    scrollY = Math.max( minScrollRangeY, Math.min( ( sy * scaleFactor ) - focusY - minScrollRangeY, scrollRangeY + contentTop ) );
                }
            }
            scrollTo( ( int ) scrollX, ( int ) scrollY );
        }
        ViewCompat.postInvalidateOnAnimation( this );
        // The border flags are refreshed every scale step, even when the scale did not change.
        page.updateVisibility();
    }

    /**
     * Sets the page without scrolling; call scrollToPage or smoothScrollTo to move there.
     */
    public void setPagingPosition( int column, int row ) {
        page.column = column;
        page.row = row;
        page.updateVisibility();
    }

    public void smoothScrollTo( int x, int y ) {
        if ( getChildCount() > 0 ) {
            int scrollRangeX = getScrollRangeX();
            int scrollRangeY = getScrollRangeY();
            int minScrollRangeX = getMinScrollRangeX();
            int minScrollRangeY = getMinScrollRangeY();

            // Clamps between the negated lower bound and the upper range plus the lower bound,
            // then animates for 1000 ms only if the target differs from the current offset.
            int clampedX = Math.max( -minScrollRangeX, Math.min( scrollRangeX + minScrollRangeX, x ) );
            int clampedY = Math.max( -minScrollRangeY, Math.min( scrollRangeY + minScrollRangeY, y ) );
            if ( clampedX != getScrollX() || clampedY != getScrollY() ) {
                scroller.forceFinished( true );
                scroller.startScroll( getScrollX(), getScrollY(), clampedX - getScrollX(), clampedY - getScrollY(), 1000 );
                ViewCompat.postInvalidateOnAnimation( this );
                // Border flags reflect the position at the start of the animation, not its end.
                page.updateVisibility();
            }
        }
    }

    private enum ScrollLock {
        NONE, HORIZONTAL, VERTICAL
    }

    private enum Direction {
        LEFT, RIGHT, BOTTOM, TOP
    }

    /**
     * onSettleStart fires when settle polling starts; onSettled when two checks 100 ms apart see
     * the same position.
     */
    public interface ScrollCallback {

        void onSettleStart();

        void onSettled();
    }

    /**
     * Records a gesture's start point and its direction, named after the scroll movement;
     * directions persist across gestures until overwritten.
     */
    private static class TouchTracker {

        Direction horizontalDirection;
        Direction verticalDirection;
        private float startX;
        private float startY;
        private float lastX;
        private float lastY;

        public boolean isDown() {
            return verticalDirection == Direction.BOTTOM;
        }

        public boolean isLeft() {
            return horizontalDirection == Direction.LEFT;
        }

        public boolean isRight() {
            return horizontalDirection == Direction.RIGHT;
        }

        public boolean isUp() {
            return verticalDirection == Direction.TOP;
        }

        /**
         * A finger moving left scrolls toward larger x, hence RIGHT; moving up gives BOTTOM; an
         * unchanged coordinate keeps the previous direction.
         */
        public void updateDirection( float x, float y ) {
            lastX = x;
            lastY = y;
            if ( startX > x ) {
                setHorizontalDirection( Direction.RIGHT );
            } else if ( startX < x ) {
                setHorizontalDirection( Direction.LEFT );
            }
            if ( startY > y ) {
                setVerticalDirection( Direction.BOTTOM );
            } else if ( startY < y ) {
                setVerticalDirection( Direction.TOP );
            }
        }

        public void setHorizontalDirection( Direction direction ) {
            horizontalDirection = direction;
        }

        public void setStart( float x, float y ) {
            startX = x;
            startY = y;
        }

        public void setVerticalDirection( Direction direction ) {
            verticalDirection = direction;
        }


    }

    /**
     * Holds the current page cell and which of its borders lie in the viewport, using the
     * enclosing view's scroll, size and page size.
     */
    private class PageState {

        public boolean bottomVisible;
        public int column = 0;
        public boolean leftVisible;
        public int row = 0;
        public boolean rightVisible;
        public boolean topVisible;

        PageState() {
            // Registers a one-shot listener on the enclosing view so the flags are computed after
            // the first layout, when width and height are known.
            addOnLayoutChangeListener( new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange( View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom ) {
                    v.removeOnLayoutChangeListener( this );
                    updateVisibility();
                }
            } );
        }

        public void updateVisibility() {
            // record which borders of the current page lie inside the viewport
            int scrollX = getScrollX();
            int scrollY = getScrollY();
            int height = getHeight();
            int width = getWidth();
            // Example: pageWidth 1000, column 1, scrollX 1000, width 800 gives left visible (1000
            // ≥ 1000) but right not (2000 ≤ 1800 fails).
            leftVisible = column * pageWidth >= scrollX;
            rightVisible = ( column + 1 ) * pageWidth <= scrollX + width;
            topVisible = row * pageHeight >= scrollY;
            bottomVisible = ( row + 1 ) * pageHeight <= scrollY + height;
        }

        @Override
        public String toString() {
            // Compact state summary with column, row, border flags and current page size.
            return
                    "[col=" + column + ", row=" + row + ", l=" + leftVisible + ", r=" + rightVisible + ", t=" + topVisible +
                            ", b=" + bottomVisible + ", pageW=" + pageWidth + ", pageH=" + pageHeight + "]";
        }

    }
}
