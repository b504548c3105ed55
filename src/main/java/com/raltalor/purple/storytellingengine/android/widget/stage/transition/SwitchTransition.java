package com.raltalor.purple.storytellingengine.android.widget.stage.transition;

/**
 * Options of the switch transition: the next scene replaces the current one at once.
 */
public class SwitchTransition extends TransitionOptions {

    public SwitchTransition() {
    }
}
