package com.raltalor.purple.storytellingengine.android.widget;

import android.view.ViewGroup;

/**
 * Layout parameters of a widget's view: its size and its position in the parent, scaled.
 */
public class WidgetLayoutParams extends ViewGroup.LayoutParams {

    public int x;

    public int y;

    /**
     * Whether the view may grow beyond its authored height and push the widgets below it (adaptive layout).
     */
    public boolean flowing;

    public WidgetLayoutParams(final int width, final int height, final int x, final int y) {
        super(width, height);
        this.x = x;
        this.y = y;
    }
}
