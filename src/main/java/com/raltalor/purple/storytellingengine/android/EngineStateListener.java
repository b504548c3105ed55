package com.raltalor.purple.storytellingengine.android;

import com.raltalor.purple.storytellingengine.android.widget.action.StorytellingAction;

/**
 * Told of the actions the engine hands out of the document (to the app: open a page, a file, a link ...).
 */
public interface EngineStateListener {

    void onStorytellingAction(StorytellingAction action);
}
