package com.raltalor.purple.storytellingengine.android.graphics;

import android.graphics.drawable.LayerDrawable;

/**
 * A widget's foreground as its style gives it: the border drawn over the widget's content.
 */
public class ForegroundDrawable extends LayerDrawable {

    public ForegroundDrawable(final BorderDrawable borderDrawable) {
        super(DrawableFactory.filterNonNull(borderDrawable));
    }
}
