/*
 * Drives a PDF page widget through the controller lifecycle. It builds a PdfView with the
 * settings' context, treats loading as finished at once, and recycles the view when the widget
 * unloads.
 */
package com.raltalor.purple.storytellingengine.android.widget.pdf;

import android.view.View;
import android.view.ViewGroup;

import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.StorytellingState;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.WidgetModel;

/**
 * Controller of a PDF page widget: its view renders the page in place of the widget it references.
 */
public class PlaceholderController extends AbstractWidgetController<PdfWidget, PdfView> {

    public PlaceholderController(final StorytellingContext engine, final PdfWidget widget,
            final AbstractWidgetController<? extends WidgetModel, ? extends View> parent) {
        super(engine, widget, parent);
    }

    @Override
    protected PdfView createView(final ViewGroup parent) {
        return new PdfView(engine.getSettings().getContext(), this);
    }

    @Override
    protected void loadContent(final StorytellingState state, final LoadAction loadAction) {
        // Runs the load action synchronously; nothing is fetched here before it.
        loadAction.execute();
    }

    @Override
    protected void onUnload() {
        // A null view is skipped, so unloading when no view exists does nothing.
        if (view != null) {
            view.recycle();
        }
    }
}
