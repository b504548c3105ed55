/*
 * Turns element children whose names map to a widget parser into child widgets of the container.
 * Every other child node goes to the widget parser it extends.
 */
package com.raltalor.purple.storytellingengine.android.parser.widget;

import com.raltalor.purple.storytellingengine.android.parser.BaseParser;
import com.raltalor.purple.storytellingengine.android.parser.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.WidgetGroup;
import com.raltalor.purple.storytellingengine.android.widget.WidgetModel;

import org.w3c.dom.Node;

/**
 * Parser of a widget that holds child widgets: every child node that a widget parser reads becomes a child.
 */
public abstract class ContainerWidgetParser<W extends WidgetGroup> extends AbstractWidgetParser<W> {

    protected ContainerWidgetParser(final ParserContext context) {
        super(context);
    }

    @Override
    protected void parseChild(final W widget,
                             final String name,
                             final Node item,
                             final WidgetModel parentWidget) {
        // getParser returns null for a name that no parser registered; null fails the instanceof
        // test, so such nodes also go to the superclass.
        final BaseParser<?, WidgetModel> parser = parsers.getParser(name);
        if (parser instanceof AbstractWidgetParser) {
            // The container is passed as parent to the child's parser. The result is added only if
            // it is an STWidget, so any other WidgetModel result is dropped without a message.
            final WidgetModel child = (WidgetModel) parser.parse(item, widget);
            if (child instanceof STWidget) {
                child.setParent(widget);
                widget.addChild((STWidget) child);
            }
        } else {
            super.parseChild(widget, name, item, parentWidget);
        }
    }
}
