/*
 * Moves between scenes by animating both views' vertical translation together over one duration,
 * the direction choosing which way they move and which view is drawn on top. The AnimatorSet lives
 * in a field so cancel can stop it; its listener resets translations and reports start, end or
 * cancel to the transition listener.
 */
package com.raltalor.purple.storytellingengine.android.widget.stage.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.raltalor.purple.storytellingengine.android.widget.animation.CancelAwareAnimatorListener;
import com.raltalor.purple.storytellingengine.android.widget.scene.SceneView;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageView;

@SuppressWarnings("WeakerAccess")
public class SlideTransition extends AbstractTransition<SlideOptions> {

    protected AnimatorSet animatorSet;

    public SlideTransition(SlideOptions options) {
        super(options);
    }

    @Override
    public void cancel() {
        // Clearing the listener first means the cancel callback's event reaches no one.
        if (animatorSet != null) {
            listener = null;
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    @Override
    protected void doTransition(final StageView stageView, final SceneView sceneViewFrom, final SceneView sceneViewTo) {
        // Offsets come from the outgoing scene's height, e.g. 800 px: FORWARDS moves it from 0 to
        // -800 while the entering scene rises from 400 to 0; BACKWARDS moves the outgoing scene
        // from 0 to 400 while the entering one comes from -800 to 0.
        final int sceneHeight = sceneViewFrom.getHeight();

        final float fromPos;
        final float toPos;
        if (this.direction == Direction.FORWARDS) {
            fromPos = -sceneHeight;
            toPos = sceneHeight / 2.0f;
            // The view raised last is drawn on top, so FORWARDS keeps the outgoing scene above the
            // entering one.
            sceneViewTo.bringToFront();
            sceneViewFrom.bringToFront();
        } else {
            fromPos = sceneHeight / 2.0f;
            toPos = -sceneHeight;
            sceneViewFrom.bringToFront();
            sceneViewTo.bringToFront();
        }

        sceneViewTo.setVisibility(View.VISIBLE);

        final long duration = (long) (options.getDuration() * 1000);

        final ObjectAnimator animFrom = ObjectAnimator.ofFloat(sceneViewFrom,
                View.TRANSLATION_Y, 0, fromPos);
        animFrom.setDuration(duration);
        final ObjectAnimator animTo = ObjectAnimator.ofFloat(sceneViewTo,
                View.TRANSLATION_Y, toPos, 0);
        animTo.setDuration(duration);

        final AnimatorSet animatorSet = this.animatorSet = new AnimatorSet();
        animatorSet.playTogether(animTo, animFrom);
        animatorSet.addListener(new CancelAwareAnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                // Both views return to their untranslated position before the cancel event fires.
                sceneViewFrom.setTranslationY(0);
                sceneViewTo.setTranslationY(0);
                fireTransitionCancelEvent();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                sceneViewFrom.setTranslationY(0);
                if (!isCancelled()) {
                    fireTransitionEndEvent();
                }
                SlideTransition.this.animatorSet = null;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                fireTransitionStartEvent();
            }
        });
        animatorSet.start();
    }

}
