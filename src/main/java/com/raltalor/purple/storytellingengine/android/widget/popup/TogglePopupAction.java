/*
 * Carries the id of the popup to toggle, for an action that declares itself blocking.
 */
package com.raltalor.purple.storytellingengine.android.widget.popup;

import com.raltalor.purple.storytellingengine.android.widget.action.StorytellingAction;

/**
 * Shows the popup with the given id if it is hidden, hides it if it is shown.
 */
public class TogglePopupAction extends StorytellingAction {

    private String popupId;

    @Override
    public boolean isBlocking() {
        return true;
    }

    public String getPopupId() {
        return popupId;
    }

    public void setPopupId(final String popupId) {
        this.popupId = popupId;
    }

    @Override
    public boolean equals(final Object o) {
        if (!super.equals(o)) return false;
        final TogglePopupAction that = (TogglePopupAction) o;
        // Null ids compare equal to each other and unequal to any set id.
        return popupId != null ? popupId.equals(that.popupId) : that.popupId == null;
    }

    @Override
    public int hashCode() {
        // With a null id, the hash is 31 times the parent hash.
        return 31 * super.hashCode() + (popupId != null ? popupId.hashCode() : 0);
    }
}
