/*
 * Action holding a text that also serves as its id, kept in step by the constructor and by
 * setText. Equality and hash code depend on the text alone, not on the inherited UUID.
 */
package com.raltalor.purple.storytellingengine.android.widget.action;

public class TextAction extends StorytellingAction {

    private String text;

    public TextAction() {
    }

    /**
     * The argument becomes both the text and the id.
     */
    public TextAction(final String id) {
        this.text = id;
        this.id = id;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final TextAction that = (TextAction) o;

        return text != null ? text.equals(that.text) : that.text == null;

    }

    @Override
    public boolean isBlocking() {
        return true;
    }

    @Override
    public int hashCode() {
        return text != null ? text.hashCode() : 0;
    }

    public String getText() {
        return text;
    }

    public void setText(final String text) {
        this.text = text;
        this.id = text;
    }
}
