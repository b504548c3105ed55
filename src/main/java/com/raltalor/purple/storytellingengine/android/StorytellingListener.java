package com.raltalor.purple.storytellingengine.android;

/**
 * Callback methods for storytelling events.
 */
public interface StorytellingListener {

    /**
     * Called if an error occurred.
     *
     * @param message message describing the error
     * @param e       exception
     */
    void onError(String message, Throwable e);

    /**
     * Called when a [StorytellingContext] was attached.
     *
     * @param storytellingContext - current storytelling context
     */
    void onAttach(StorytellingContext storytellingContext);

    /**
     * Called when a [StorytellingContext] is resumed.
     *
     * @param storytellingContext - current storytelling context
     */
    void onResume(StorytellingContext storytellingContext);

    /**
     * Called when a [StorytellingContext] is paused.
     *
     * @param storytellingContext - current storytelling context
     */
    void onPause(StorytellingContext storytellingContext);

    /**
     * Called when an event with the given URL occurs.
     *
     * @param url href target
     * @param storytellingContext - current storytelling context
     */
    void onEvent(String url, StorytellingContext storytellingContext);

    /**
     * Called when a [StorytellingContext] is detached.
     *
     * @param storytellingContext - current storytelling context
     */
    void onDetach(StorytellingContext storytellingContext);
}
