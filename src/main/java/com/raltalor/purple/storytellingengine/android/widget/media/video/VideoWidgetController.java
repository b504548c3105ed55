/*
 * Chooses and configures the video view for a video widget, and keeps that view informed of
 * whether its center is on screen. createView builds one of two view types from the widget's
 * actions, and initView then applies the playback settings, which apply only to the player
 * variant. updateVisibility runs after the base visibility logic, reuses two scratch objects and
 * reports only changes, so centerVisible must match the last value sent to the view.
 * onActivityResult passes playback state back from a launched activity to the player before the
 * base handling.
 */
package com.raltalor.purple.storytellingengine.android.widget.media.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import app.storytelling.util.ViewUtils;

import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.WidgetModel;
import com.raltalor.purple.storytellingengine.android.widget.media.MediaWidgetController;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Presenter for {@link BaseVideoView} instances.
 */
public class VideoWidgetController extends MediaWidgetController<VideoWidgetModel, BaseVideoView> {

  private static final Logger LOG = LoggerFactory.getLogger(VideoWidgetController.class);

  /**
   * Reused objects for video center visibility calculations
   */
  private final Point offset2 = new Point();
  /**
   * Scratch objects reused on every visibility pass, so frequent scroll updates allocate nothing;
   * updateVisibility resets offset2 and refills visibleRect2 before each use.
   */
  private final Rect visibleRect2 = new Rect();
  /**
   * Last center visibility sent to the view; starts false, so the first visible center triggers a
   * call.
   */
  private boolean centerVisible;

  public VideoWidgetController(StorytellingContext engine, VideoWidgetModel videoWidget, AbstractWidgetController<? extends WidgetModel, ? extends View> parent) {
    super(engine, videoWidget, parent);
  }

  @Override
  protected BaseVideoView createView(ViewGroup parent) {
    final Context context = engine.getSettings().getContext();
    // Widgets with no actions get the plain player; any action switches to the scrollytelling
    // view.
    if (((VideoWidgetModel) getWidget()).getActions().isEmpty()) {
      return new VideoPlayerView(context, this);
    }
    return new ScrollytellingVideoView(context, this);
  }

  public void forwardIntent(final Intent intent) {
    engine.getResources().getActivityLauncher().launch(intent);
  }

  @Override
  public void onActivityResult(int requestCode, Intent data) {
    if (view instanceof VideoPlayerView) {
      if (requestCode == Activity.RESULT_OK && data != null) {
        String mediaId = data.getStringExtra("mediaId");
        // Results tagged with another widget's id are ignored, so only the video that launched the
        // activity restores its playing and completed state.
        if (getWidget().getId().equals(mediaId)) {
          ((VideoPlayerView) view).reconfigure(
              data.getBooleanExtra("isPlaying", false),
              data.getBooleanExtra("isCompleted", false)
          );
        }
      }
    }
    super.onActivityResult(requestCode, data);
  }

  @Override
  public void updateVisibility(final Rect visibleRect) {
    super.updateVisibility(visibleRect);
    // Only play-on-load videos track center visibility; for others centerVisible stays false.
    if (view != null && getWidget().isPlayOnLoad()) {
      offset2.set(0, 0);
      visibleRect2.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
      final boolean visibleInScrollViews = ViewUtils.isRectVisibleInScrollViews(view,
          visibleRect2, offset2);
      // Center in parent coordinates plus the offset from the scroll-view check, e.g. left 100,
      // width 200, offset.x 0 gives centerX 200.
      final int centerX = view.getLeft() + view.getWidth() / 2 + offset2.x;
      final int centerY = view.getTop() + view.getHeight() / 2 + offset2.y;
      final boolean newVisible = visibleInScrollViews && visibleRect2.contains(centerX, centerY);
      // The view is told only on a change, so repeated scroll callbacks with the same result do
      // nothing.
      if (centerVisible != newVisible) {
        LOG.debug("Video center visible: {}", newVisible);
        view.setVisible(newVisible);
        centerVisible = newVisible;
      }
    }
  }

  @Override
  protected void initView(View view, ViewGroup parent) {
    super.initView(view, parent);

    if (view instanceof VideoPlayerView) {
      VideoPlayerView videoPlayerView = (VideoPlayerView) view;

      videoPlayerView.setStartBehavior(getWidget().getStartBehavior());
      videoPlayerView.setStopBehavior(getWidget().getStopBehavior());
      videoPlayerView.setFullscreenOrientationMode(getWidget().getFullscreenOrientationMode());
      boolean tangible = getWidget().getTangibility() != null;
      // A tangible widget can always toggle window mode, even when the model disallows it.
      videoPlayerView.setAllowWindowModeToggle(getWidget().isAllowWindowModeToggle() || tangible);
      videoPlayerView.setPlaybackMatchesVisibility(getWidget().isPlayOnLoad());
    } else if (!(view instanceof ScrollytellingVideoView)) {
      // createView only ever builds these two types, so any other view means the view creation and
      // this method have diverged.
      throw new AssertionError("Unknown video view");
    }
  }

}
