/*
 * Builds both layers of an element from one Style. The shadow and the rounded fill are combined
 * into a ShadowBackground, and the border goes into a ForegroundDrawable.
 */
package com.raltalor.purple.storytellingengine.android.graphics;

import android.graphics.drawable.Drawable;

import com.raltalor.purple.storytellingengine.android.widget.Style;

import com.raltalor.purple.storytellingengine.android.StorytellingContext;

import java.util.ArrayList;
import java.util.List;

import android.util.Pair;

public final class DrawableFactory {

    private DrawableFactory() {
        // prevents instantiation
    }

    public static Pair<ShadowBackground, ForegroundDrawable> createDrawables(
        final StorytellingContext engine, final Style style) {
        final ShadowDrawable shadowDrawable = ShadowDrawable.create(engine, style);
        final RoundedColorDrawable bgDrawable = RoundedColorDrawable.create(engine, style);
        // Null when the style's border width is not positive, so ForegroundDrawable can receive
        // null.
        final BorderDrawable borderDrawable = BorderDrawable.create(engine, style);
        return Pair.create(new ShadowBackground(shadowDrawable, bgDrawable),
            new ForegroundDrawable(borderDrawable));
    }

    /**
     * Keeps the non-null drawables in their original order; for example, (a, null, b) gives [a,
     * b], and empty input gives an empty array.
     */
    static Drawable[] filterNonNull(final Drawable... drawables) {
        final List<Drawable> list = new ArrayList<>(drawables.length);
        for (final Drawable d : drawables) {
            if (d != null) {
                list.add(d);
            }
        }
        return list.toArray(new Drawable[list.size()]);
    }

}
