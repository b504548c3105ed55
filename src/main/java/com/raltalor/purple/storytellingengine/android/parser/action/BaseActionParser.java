package com.raltalor.purple.storytellingengine.android.parser.action;

import com.raltalor.purple.storytellingengine.android.parser.BaseParser;
import com.raltalor.purple.storytellingengine.android.parser.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.action.StorytellingAction;

import java.util.List;

import org.w3c.dom.Node;

/**
 * Base of the parsers of the action nodes of an event: creates the action for the node's name and reads its id.
 */
public abstract class BaseActionParser<A extends StorytellingAction> extends BaseParser<A, STWidget> {

    protected BaseActionParser(final ParserContext context) {
        super(context);
    }

    /**
     * @return the names of the action nodes this parser reads
     */
    protected abstract List<String> getActionNames();

    protected abstract A createAction(Node node);

    @Override
    protected List<String> getTagNames() {
        return getActionNames();
    }

    @Override
    protected A createWidget(final Node node) {
        return createAction(node);
    }

    @Override
    protected void applyAttribute(final A action, final String key, final String value, final STWidget widget) {
        if ("id".equals(key)) {
            action.setId(value);
        }
    }

    @Override
    protected void parseChild(final A action, final String name, final Node node, final STWidget widget) {
    }
}
