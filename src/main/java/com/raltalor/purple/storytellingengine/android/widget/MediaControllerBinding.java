package com.raltalor.purple.storytellingengine.android.widget;

import android.graphics.drawable.Drawable;

/**
 * A widget's view: gives its model and its controller, and holds the drawable drawn over it.
 *
 * @param <W> the widget model
 * @param <C> the controller
 */
public interface MediaControllerBinding<W extends WidgetModel, C> {

    W getModel();

    C getController();

    Drawable getForegroundDrawable();

    void setForegroundDrawable(Drawable drawable);
}
