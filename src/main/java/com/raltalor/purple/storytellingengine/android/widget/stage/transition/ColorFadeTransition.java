/*
 * Moves from one scene to another by fading a solid-color overlay over the stage to full opacity,
 * swapping which scene is visible while the overlay covers both, then fading the overlay away.
 * doTransition builds the overlay and a two-step AnimatorSet, keeps the set in a field so cancel
 * can stop it, and hands startAnimation to ViewUtils.runWhenLaidOut with the overlay. The set's
 * listener reports start, end and cancel to the transition listener and clears the field when the
 * set ends.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage.transition;

import app.storytelling.util.ColorParser;
import app.storytelling.util.ViewUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.raltalor.purple.storytellingengine.android.widget.animation.CancelAwareAnimatorListener;
import com.raltalor.purple.storytellingengine.android.widget.scene.SceneView;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageView;

@SuppressWarnings("WeakerAccess")
public class ColorFadeTransition extends AbstractTransition<ColorFadeOptions> {

    protected AnimatorSet animatorSet;

    public ColorFadeTransition(final ColorFadeOptions options) {
        super(options);
    }

    /**
     * The null check covers a cancel that already cleared the set before the deferred start runs.
     */
    private void startAnimation() {
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    @Override
    public void cancel() {
        // The listener is cleared before cancelling, so fireTransitionCancelEvent in the cancel
        // callback reaches no one; AnimatorSet.cancel also triggers onAnimationEnd, where the end
        // event is skipped when isCancelled() is true.
        if (animatorSet != null) {
            listener = null;
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    @Override
    protected void doTransition(final StageView view,
                                final SceneView fromView,
                                final SceneView toView) {

        final float fadeInFactor = options.getFadeInDuration();
        final float fadeOutFactor = options.getFadeOutDuration();

        // Seconds to milliseconds, truncated: a fade-in of 0.4 and a fade-out of 0.6 give 400 ms
        // then 600 ms, one second in all.
        final long inDuration = (long) (fadeInFactor * 1000);
        final long outDuration = (long) (fadeOutFactor * 1000);

        final View overlay = new View(view.getContext());
        overlay.setBackgroundColor(ColorParser.parseColor(options.getColor()));
        overlay.setAlpha(0.0f);

        fromView.setVisibility(View.VISIBLE);
        toView.setVisibility(View.INVISIBLE);
        overlay.setVisibility(View.VISIBLE);
        view.addView(overlay, new StageView.LayoutParams(view.getWidth(), view.getHeight()));

        // Each bringToFront puts its view above its siblings, so the stacking ends with the
        // overlay on top, then toView, then fromView.
        fromView.bringToFront();
        toView.bringToFront();
        overlay.bringToFront();

        view.requestLayout();
        view.invalidate();

        final ObjectAnimator animIn = ObjectAnimator.ofFloat(overlay, View.ALPHA, 0f, 1f);
        animIn.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                // Runs when the overlay is fully opaque, so the scene swap happens behind it.
                fromView.setVisibility(View.INVISIBLE);
                toView.setVisibility(View.VISIBLE);
            }
        });
        animIn.setDuration(inDuration);

        final ObjectAnimator animOut = ObjectAnimator.ofFloat(overlay, View.ALPHA, 1f, 0f);
        animOut.setDuration(outDuration);

        final AnimatorSet animatorSet = this.animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animIn, animOut);
        animatorSet.addListener(new CancelAwareAnimatorListener() {
            @Override
            public void onAnimationCancel(final Animator animation) {
                super.onAnimationCancel(animation);
                view.removeView(overlay);
                toView.setVisibility(View.INVISIBLE);
                fromView.setVisibility(View.VISIBLE);
                fireTransitionCancelEvent();
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                if (!isCancelled()) {
                    view.removeView(overlay);
                    fireTransitionEndEvent();
                }
                ColorFadeTransition.this.animatorSet = null;
            }

            @Override
            public void onAnimationStart(final Animator animation) {
                super.onAnimationStart(animation);
                fireTransitionStartEvent();
            }
        });

        ViewUtils.runWhenLaidOut(overlay, this::startAnimation);
    }
}
