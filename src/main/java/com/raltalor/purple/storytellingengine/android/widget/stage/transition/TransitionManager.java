package com.raltalor.purple.storytellingengine.android.widget.stage.transition;

/**
 * Creates the transition that runs a scene change for the transition options of a scene.
 */
public class TransitionManager {

    /**
     * @return the transition for the options (a switch is a fade of no duration), or null for unknown options
     */
    public AbstractTransition<? extends TransitionOptions> createTransition(final TransitionOptions options) {
        if (options instanceof FadeOptions) {
            return new FadeTransition((FadeOptions) options);
        } else if (options instanceof ColorFadeOptions) {
            return new ColorFadeTransition((ColorFadeOptions) options);
        } else if (options instanceof SlideOptions) {
            return new SlideTransition((SlideOptions) options);
        } else if (options instanceof SwitchTransition) {
            return new FadeTransition(new FadeOptions());
        }
        return null;
    }
}
