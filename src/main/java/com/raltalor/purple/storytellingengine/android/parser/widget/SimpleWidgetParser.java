/*
 * Base for parsers of widgets that hold no child widgets. It adds no child handling of its own, so
 * subclasses use the abstract widget parser's handling.
 */
package com.raltalor.purple.storytellingengine.android.parser.widget;

import com.raltalor.purple.storytellingengine.android.parser.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;

/**
 * Parser of a widget without child widgets.
 */
public abstract class SimpleWidgetParser<W extends STWidget> extends AbstractWidgetParser<W> {

    protected SimpleWidgetParser(final ParserContext context) {
        super(context);
    }
}
