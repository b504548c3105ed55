package com.raltalor.purple.storytellingengine.android.widget.rectangle;

import com.raltalor.purple.storytellingengine.android.widget.ActionWidget;

/**
 * Model of a rectangle: a styled area, usually a button with actions.
 */
public class RectWidget extends ActionWidget {

    @Override
    public String getType() {
        return "rect";
    }
}
