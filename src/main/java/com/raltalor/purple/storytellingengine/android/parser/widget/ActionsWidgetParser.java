/*
 * Adds action lists to widget parsing. Activate and deactivate children are turned into lists of
 * StorytellingAction, each parsed by the parser registered for its tag name, and stored as the
 * widget's input and output actions. Other children fall back to the common event and style
 * handling.
 */
package com.raltalor.purple.storytellingengine.android.parser.widget;

import com.raltalor.purple.storytellingengine.android.parser.BaseParser;
import com.raltalor.purple.storytellingengine.android.parser.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.ActionWidget;
import com.raltalor.purple.storytellingengine.android.widget.WidgetModel;
import com.raltalor.purple.storytellingengine.android.widget.action.StorytellingAction;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class ActionsWidgetParser<W extends ActionWidget> extends AbstractWidgetParser<W> {

    protected ActionsWidgetParser(final ParserContext context) {
        super(context);
    }

    /**
     * Builds a new list on each call. Its capacity is sized to all child nodes, even though only
     * elements are parsed.
     */
    private List<StorytellingAction> parseActions(final NodeList items, final W widget) {
        final int itemCount = items.getLength();

        final List<StorytellingAction> actions = new ArrayList<>(itemCount);
        for (int i = 0; i < itemCount; ++i) {
            final Node item = items.item(i);
            // In DOM, node type 1 is an element node, so text, whitespace and comments between
            // actions are skipped.
            if (item.getNodeType() != 1) {
                continue;
            } else {
                final BaseParser<StorytellingAction, WidgetModel> actionParser =
                        parsers.getParser(item.getNodeName());
                final StorytellingAction action = actionParser.parse(item, widget);
                // Actions returned as null are left out, so the list can be shorter than the
                // number of elements.
                if (action != null) {
                    actions.add(action);
                }
            }
        }
        return actions;
    }

    @Override
    protected void parseChild(final W widget,
                             final String name,
                             final Node item,
                             final WidgetModel parentWidget) {
        if ("activate".equals(name)) {
            widget.setInputActions(parseActions(item.getChildNodes(), widget));
        } else if ("deactivate".equals(name)) {
            widget.setOutputActions(parseActions(item.getChildNodes(), widget));
        } else {
            super.parseChild(widget, name, item, parentWidget);
        }
    }
}
