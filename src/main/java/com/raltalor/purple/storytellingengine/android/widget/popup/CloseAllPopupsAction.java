/*
 * An action with no fields of its own; it only declares itself blocking, like the jump and toggle
 * actions.
 */
package com.raltalor.purple.storytellingengine.android.widget.popup;

import com.raltalor.purple.storytellingengine.android.widget.action.StorytellingAction;

/**
 * Hides every popup that is shown.
 */
public class CloseAllPopupsAction extends StorytellingAction {

    @Override
    public boolean isBlocking() {
        return true;
    }
}
