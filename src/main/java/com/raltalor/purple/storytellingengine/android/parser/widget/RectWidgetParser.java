/*
 * Parses rect elements into RectWidget. It relies on ActionsWidgetParser for the activate and
 * deactivate action lists and on the common widget handling for attributes, events and style.
 */
package com.raltalor.purple.storytellingengine.android.parser.widget;

import com.raltalor.purple.storytellingengine.android.widget.rectangle.RectWidget;

import com.raltalor.purple.storytellingengine.android.parser.ParserContext;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class RectWidgetParser extends ActionsWidgetParser<RectWidget> {

    public RectWidgetParser(final ParserContext context) {
        super(context);
    }

    @Override
    protected List<String> getTagNames() {
        return Collections.singletonList("rect");
    }

    /**
     * Creates a blank RectWidget without reading the node.
     */
    @Override
    protected RectWidget createWidget(final Node item) {
        return new RectWidget();
    }

}
