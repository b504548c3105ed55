package com.raltalor.purple.storytellingengine.android.graphics;

import android.graphics.drawable.LayerDrawable;

/**
 * A widget's background as its style gives it: the shadow below the (rounded) background color.
 */
public class ShadowBackground extends LayerDrawable {

    private final ShadowDrawable shadowDrawable;

    public ShadowBackground(final ShadowDrawable shadowDrawable, final RoundedColorDrawable backgroundDrawable) {
        super(DrawableFactory.filterNonNull(shadowDrawable, backgroundDrawable));
        this.shadowDrawable = shadowDrawable;
    }

    public ShadowDrawable getShadowDrawable() {
        return shadowDrawable;
    }
}
