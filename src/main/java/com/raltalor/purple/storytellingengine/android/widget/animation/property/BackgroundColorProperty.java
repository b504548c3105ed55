/*
 * Reads and writes the color of the first ColorDrawable found in a view's background, looking
 * through nested layer drawables. This lets an animator change that color without rebuilding the
 * background.
 */
package com.raltalor.purple.storytellingengine.android.widget.animation.property;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Property;
import android.view.View;

/**
 * The background color of a widget's view (the color layer of its style background), as key-frame animations drive it.
 */
public class BackgroundColorProperty extends Property<View, Integer> {

    public BackgroundColorProperty() {
        super(Integer.class, "backgroundColor");
    }

    @Override
    public Integer get(final View view) {
        final ColorDrawable drawable = findColorDrawable(view.getBackground());
        // A background without a color layer reads as 0, which is fully transparent as an ARGB
        // value.
        return drawable != null ? drawable.getColor() : 0;
    }

    @Override
    public void set(final View view, final Integer value) {
        final ColorDrawable drawable = findColorDrawable(view.getBackground());
        if (drawable != null) {
            drawable.setColor(value);
        } else {
            // With no color layer found, View.setBackgroundColor installs a plain color
            // background, replacing any layered background the view had.
            view.setBackgroundColor(value);
        }
    }

    private static ColorDrawable findColorDrawable(final Drawable drawable) {
        if (drawable instanceof ColorDrawable) {
            return (ColorDrawable) drawable;
        }
        if (drawable instanceof LayerDrawable) {
            final LayerDrawable layers = (LayerDrawable) drawable;
            // Searches depth-first in layer order, starting at index 0, and returns the first
            // match; a null drawable matches neither type and yields null.
            for (int i = 0; i < layers.getNumberOfLayers(); i++) {
                final ColorDrawable found = findColorDrawable(layers.getDrawable(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
