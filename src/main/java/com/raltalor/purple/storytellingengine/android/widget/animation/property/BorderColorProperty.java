/*
 * Reads and writes the color of the first BorderDrawable in a view's foreground, looking through
 * nested layer drawables, so key-frame animations can drive the border color.
 */
package com.raltalor.purple.storytellingengine.android.widget.animation.property;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Property;
import android.view.View;

import com.raltalor.purple.storytellingengine.android.graphics.BorderDrawable;

/**
 * The border color of a widget's view (the border layer of its style foreground), as key-frame animations drive it.
 */
public class BorderColorProperty extends Property<View, Integer> {

    public BorderColorProperty() {
        super(Integer.class, "borderColor");
    }

    @Override
    public Integer get(final View view) {
        final BorderDrawable border = findBorder(view.getForeground());
        // A view with no border reads as 0.
        return border != null ? border.getColor() : 0;
    }

    @Override
    public void set(final View view, final Integer value) {
        final BorderDrawable border = findBorder(view.getForeground());
        // Unlike the background property, a missing border is not created, so setting the color
        // then does nothing.
        if (border != null) {
            border.setColor(value);
        }
    }

    private static BorderDrawable findBorder(final Drawable drawable) {
        if (drawable instanceof BorderDrawable) {
            return (BorderDrawable) drawable;
        }
        if (drawable instanceof LayerDrawable) {
            final LayerDrawable layers = (LayerDrawable) drawable;
            // Searches depth-first in layer order, and the first BorderDrawable found wins; a null
            // foreground yields null.
            for (int i = 0; i < layers.getNumberOfLayers(); i++) {
                final BorderDrawable found = findBorder(layers.getDrawable(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
