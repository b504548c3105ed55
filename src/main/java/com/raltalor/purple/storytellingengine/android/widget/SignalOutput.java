package com.raltalor.purple.storytellingengine.android.widget;

/**
 * A signal output of a widget, referenced by the signal inputs of other widgets through its id.
 */
public class SignalOutput {

    protected String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
