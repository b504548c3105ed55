/*
 * Presents a set of child controllers as one AnimationPlayer by forwarding each call to the enter
 * animation that each child returns at that moment. setControllers copies the list, and players()
 * asks every controller again on each call, so an enter animation a child creates or drops later
 * is picked up without resetting the group. Children without an enter animation are skipped.
 */
package com.raltalor.purple.storytellingengine.android.widget;

import android.view.View;

import com.raltalor.purple.storytellingengine.android.widget.animation.AnimationPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the enter animations of a container's children together.
 */
public class WidgetControllerGroup implements AnimationPlayer {

    private final List<AbstractWidgetController<? extends WidgetModel, ? extends View>> controllers = new ArrayList<>();

    /**
     * Copies the given list, so later changes to the caller's list do not affect the group.
     */
    public void setControllers(final List<AbstractWidgetController<? extends WidgetModel, ? extends View>> controllers) {
        this.controllers.clear();
        this.controllers.addAll(controllers);
    }

    private List<AnimationPlayer> players() {
        // Rebuilt on every call from the current controllers; nothing is cached.
        final List<AnimationPlayer> players = new ArrayList<>(controllers.size());
        for (AbstractWidgetController<? extends WidgetModel, ? extends View> controller : controllers) {
            final AnimationPlayer player = controller.getEnterAnimation();
            if (player != null) {
                players.add(player);
            }
        }
        return players;
    }

    @Override
    public boolean hasAnimations() {
        // Returns true as soon as one player has animations, and false for an empty group.
        for (AnimationPlayer player : players()) {
            if (player.hasAnimations()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void pause() {
        for (AnimationPlayer player : players()) {
            player.pause();
        }
    }

    @Override
    public void resume() {
        for (AnimationPlayer player : players()) {
            player.resume();
        }
    }

    @Override
    public void setProgress(final float progress) {
        for (AnimationPlayer player : players()) {
            player.setProgress(progress);
        }
    }

    @Override
    public void start(final View targetView) {
        // The target view is ignored: each player starts on its own controller's view, and
        // controllers without a view are skipped.
        for (AbstractWidgetController<? extends WidgetModel, ? extends View> controller : controllers) {
            final AnimationPlayer player = controller.getEnterAnimation();
            if (player != null && controller.getView() != null) {
                player.start(controller.getView());
            }
        }
    }

    @Override
    public void seekTo(final long millis) {
        for (AnimationPlayer player : players()) {
            player.seekTo(millis);
        }
    }
}
