/*
 * Draws a PDF widget's page through a PdfPageRenderer and decides which touches it consumes. The
 * controller supplies the model, measurement and swipe limits. The renderer draws the visible part
 * of the page, reports when it needs a redraw, and says whether a touched region belongs to it.
 * Drawing takes the locally visible rect and divides it by the combined scale of enclosing
 * StageViews before handing it to the renderer, then draws an optional foreground on top. Cache
 * and tile release are left to callers through recycle and clearCache.
 */
package com.raltalor.purple.storytellingengine.android.widget.pdf;

import app.storytelling.util.WidgetTreeUtils;

import pdfwidget.LoginResult;
import com.raltalor.purple.storytellingengine.android.widget.pdf.PdfWidget;
import com.raltalor.purple.storytellingengine.android.widget.pdf.PlaceholderController;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.core.view.MotionEventCompat;

import com.raltalor.purple.storytellingengine.android.graphics.ShadowBackground;
import com.raltalor.purple.storytellingengine.android.graphics.ShadowDrawable;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.MediaControllerBinding;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageView;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PdfView extends View implements PdfPageRenderer.RenderListener,
    MediaControllerBinding<PdfWidget, PlaceholderController> {

  private static final Logger LOG = LoggerFactory.getLogger(PdfView.class);

  private final PlaceholderController presenter;
  /**
   * Half the platform's scaled touch slop, used as the radius of the hit box around a tap.
   */
  private final float touchSlop;

  private final PdfPageRenderer renderer;

  private Drawable foregroundDrawable;

  /**
   * Reused per frame: filled by the visibility check in onDraw and then scaled down in place.
   */
  private final Rect bounds = new Rect();

  @Override
  public PlaceholderController getController() {
    return getPresenter();
  }

  public PlaceholderController getPresenter() {
    return presenter;
  }

  @Override
  public PdfWidget getModel() {
    return presenter.getWidget();
  }

  public PdfView(Context context, PlaceholderController presenter) {
    super(context);

    this.presenter = presenter;
    this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() / 2.0f;

    final PdfWidget pdfWidget = presenter.getWidget();
    // Float.compare treats only exactly 0f as equal, so any nonzero Z offset, and also -0f, makes
    // the page non-interactive.
    final boolean interactive =
        !presenter.isAnimationBlocking() && Float.compare(pdfWidget.getOffsetZ(), 0f) == 0;
    this.renderer = new PdfPageRenderer(presenter.getEngine(), pdfWidget, this, interactive);
  }

  /**
   * Checks whether this view is visible. A StackOverflowError raised during the check
   * is ignored and the view is treated as visible.
   *
   * @param rect Rect with boundaries
   * @return true if visible
   */
  private boolean isRectVisible(Rect rect) {
    try {
      return getLocalVisibleRect(rect);
    } catch (StackOverflowError e) {
      return true;
    }
  }

  @Override
  public void onRenderUpdated() {
    // postInvalidate is used rather than invalidate because it works from any thread.
    postInvalidate();
  }

  public void recycle() {
    renderer.recycleTiles();
  }

  public void setPageState(boolean loginNeeded, LoginResult loginResult) {
    renderer.setOverlay(loginNeeded, loginResult);
  }

  @Override
  public boolean canScrollHorizontally(int direction) {
    // Reporting scrollability lets parent scroll containers avoid stealing swipes the controller
    // wants to handle.
    return super.canScrollHorizontally(direction) || presenter.canSwipeHorizontally(direction);
  }

  @Override
  public boolean canScrollVertically(int direction) {
    return super.canScrollVertically(direction) || presenter.canSwipeVertically(direction);
  }

  public void clearCache() {
    renderer.release();
  }

  @Override
  public Drawable getForegroundDrawable() {
    return foregroundDrawable;
  }

  @Override
  protected void onDraw(final Canvas canvas) {
    // When nothing is visible, page rendering is skipped but the foreground drawable is still
    // drawn.
    if (isRectVisible(bounds)) {
      final List<StageView> stageViews =
          WidgetTreeUtils.findAncestorsOfType(this, StageView.class);
      final int n = stageViews.size();
      float scale = 1.0f;
      // Only scaleX is multiplied in and used for both axes, e.g. nested stages at 2 and 0.5 give
      // 1, so the rect is unchanged.
      for (int i = 0; i < n; i++) {
        final StageView stageView = stageViews.get(i);
        scale *= stageView.getScaleX();
      }
      // Compound division truncates back to int: with scale 2 a visible right edge of 401 becomes
      // 200.
      bounds.left /= scale;
      bounds.top /= scale;
      bounds.right /= scale;
      bounds.bottom /= scale;
      renderer.draw(canvas, bounds, scale);
    }
    final Drawable foregroundDrawable = this.foregroundDrawable;
    if (foregroundDrawable != null) {
      foregroundDrawable.setBounds(0, 0, getWidth(), getHeight());
      foregroundDrawable.draw(canvas);
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    final int[] dimensions =
        presenter.measureChild(PdfView.this, widthMeasureSpec, heightMeasureSpec);
    setMeasuredDimension(dimensions[0], dimensions[1]);
  }

  @Override
  protected void onSizeChanged(final int width, final int height, final int oldWidth,
                               final int oldHeight) {
    // The renderer gets the new size before reloading page size, so the page can be fitted to it.
    if (renderer != null) {
      renderer.setViewSize(width, height);
      renderer.loadPageSize();
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    final int action = MotionEventCompat.getActionMasked(ev);
    boolean handled = super.onTouchEvent(ev);

    // Only an unhandled ACTION_DOWN is reconsidered; returning false there means Android sends the
    // rest of the gesture elsewhere.
    if (!handled && action == MotionEvent.ACTION_DOWN) {
      final float alpha = getAlpha();
      boolean tappedLink = false;
      if (renderer != null) {
        final float x = ev.getX();
        final float y = ev.getY();
        // Hit box clamped to the view, e.g. slop 8 and a tap at (5, 50) on a 300x400 view gives
        // (0, 42, 13, 58).
        final int left = (int) Math.max(0, x - touchSlop);
        final int top = (int) Math.max(0, y - touchSlop);
        final int right = (int) Math.min(getWidth(), x + touchSlop);
        final int bottom = (int) Math.min(getHeight(), y + touchSlop);
        final Rect targetRect = new Rect(left, top, right, bottom);
        tappedLink = renderer.isRegionRendered(targetRect);
      }
      // Pass on touch events if the view is fully transparent or the renderer claims the touched region
      if (alpha == 0 || tappedLink) {
        handled = false;
      } else {
        // Mark touch as handled to prevent underlying views from reacting
        handled = true;
      }
    }
    return handled;
  }

  @Override
  public void setAlpha(final float alpha) {
    super.setAlpha(alpha);

    if (getBackground() instanceof ShadowBackground) {
      final ShadowBackground background = (ShadowBackground) getBackground();
      final ShadowDrawable foreground = background.getShadowDrawable();
      if (foreground != null) {
        // The shadow shows only at full opacity, so it never shows through a partly transparent
        // page.
        foreground.setVisible(alpha >= 1, false);
      }
    }
  }

  public void setDocumentBackgroundColor(int backgroundColor) {
    renderer.setBackgroundColor(backgroundColor);
  }

  @Override
  public void setForegroundDrawable(Drawable foregroundDrawable) {
    this.foregroundDrawable = foregroundDrawable;
  }

}
