/*
 * Cross-fades two scenes: the entering scene is raised to the front at zero opacity and both
 * views' alpha animate together over one duration, meeting at half opacity at the configured
 * midpoint. The AnimatorSet lives in a field so cancel can stop it, and its listener restores
 * alpha and visibility and reports start, end or cancel to the transition listener.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import com.raltalor.purple.storytellingengine.android.widget.animation.CancelAwareAnimatorListener;
import com.raltalor.purple.storytellingengine.android.widget.scene.SceneView;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@SuppressWarnings("WeakerAccess")
public class FadeTransition extends AbstractTransition<FadeOptions> {

    private static final Logger LOG = LoggerFactory.getLogger(FadeTransition.class);

    protected AnimatorSet animatorSet;

    public FadeTransition(final FadeOptions options) {
        super(options);
    }

    @Override
    public void cancel() {
        // Clearing the listener before cancelling means the cancel path's
        // fireTransitionCancelEvent notifies no one.
        if (animatorSet != null) {
            listener = null;
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    @Override
    protected void doTransition(final StageView stageView, final SceneView fromView, final SceneView toView) {
        LOG.trace("doTransition[stageView={}, fromView={}, toView={}", stageView, fromView, toView);

        toView.setAlpha(0.0f);
        toView.setVisibility(View.VISIBLE);
        toView.bringToFront();

        // Seconds to milliseconds, truncated: 1.5 becomes 1500.
        final long duration = (long) (options.getDuration() * 1000);
        PropertyValuesHolder fadeOut;
        PropertyValuesHolder fadeIn;

        // Keyframe fractions span the whole duration: with a midpoint of 0.25 and a duration of 2,
        // both views sit at alpha 0.5 at 500 ms, so the outgoing scene loses half its opacity in
        // the first quarter and the rest over the remaining 1500 ms.
        final float midPoint = this.options.getMidpoint();
        final Keyframe k1_out = Keyframe.ofFloat(0f, 1f);
        final Keyframe k2_out = Keyframe.ofFloat(midPoint, 0.5f);
        final Keyframe k3_out = Keyframe.ofFloat(1f, 0f);

        fadeOut = PropertyValuesHolder.ofKeyframe(View.ALPHA, k1_out, k2_out, k3_out);

        final Keyframe k1_in = Keyframe.ofFloat(0f, 0f);
        final Keyframe k2_in = Keyframe.ofFloat(midPoint, 0.5f);
        final Keyframe k3_in = Keyframe.ofFloat(1f, 1f);

        fadeIn = PropertyValuesHolder.ofKeyframe(View.ALPHA, k1_in, k2_in, k3_in);

        final PropertyValuesHolder[] fadeOutArray = new PropertyValuesHolder[1];
        final PropertyValuesHolder[] fadeInArray = new PropertyValuesHolder[1];
        fadeOutArray[0] = fadeOut;
        fadeInArray[0] = fadeIn;

        final ObjectAnimator animOut = ObjectAnimator.ofPropertyValuesHolder(fromView, fadeOutArray);
        final ObjectAnimator animIn = ObjectAnimator.ofPropertyValuesHolder(toView, fadeInArray);

        final AnimatorSet animatorSet = this.animatorSet = new AnimatorSet();
        // The set's duration is applied to both child animators, overriding theirs.
        animatorSet.setDuration(duration);
        animatorSet.playTogether(animIn, animOut);
        animatorSet.addListener(new CancelAwareAnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // Both views go back to full alpha and the entering scene is hidden, leaving the
                // outgoing scene showing.
                fromView.setAlpha(1);
                toView.setAlpha(1);
                toView.setVisibility(View.INVISIBLE);
                fireTransitionCancelEvent();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isCancelled()) {
                    // The outgoing scene ends hidden with alpha 1; the entering scene keeps the
                    // alpha of 1 its animation finished at.
                    fromView.setVisibility(View.INVISIBLE);
                    fromView.setAlpha(1);
                    fireTransitionEndEvent();
                }
                FadeTransition.this.animatorSet = null;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                fireTransitionStartEvent();
            }
        });
        animatorSet.start();
    }
}
