/*
 * Parses the closeAllPopups element into a CloseAllPopupsAction that takes no attributes of its
 * own. Because validate accepts every action, nothing is ever logged for it.
 */
package com.raltalor.purple.storytellingengine.android.parser.action;

import com.raltalor.purple.storytellingengine.android.parser.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

import com.raltalor.purple.storytellingengine.android.widget.popup.CloseAllPopupsAction;

public class CloseAllPopupsActionParser extends BaseActionParser<CloseAllPopupsAction> {

    public CloseAllPopupsActionParser(final ParserContext parserContext) {
        super(parserContext);
    }

    @Override
    protected List<String> getActionNames() {
        return Collections.singletonList("closeAllPopups");
    }

    @Override
    protected CloseAllPopupsAction createAction(final Node actionNode) {
        // The node is not read, so each closeAllPopups element yields a fresh action with default
        // state.
        return new CloseAllPopupsAction();
    }

    @Override
    protected void validate(final STWidget widget, final CloseAllPopupsAction action) {
        // nothing to validate
    }
}
