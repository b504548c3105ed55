/*
 * Parses a jumpToPage element into a generic TextAction whose text field holds the target page id,
 * then logs an error when that id is missing. The action type has no page field of its own, so the
 * page id is read back with getText.
 */
package com.raltalor.purple.storytellingengine.android.parser.action;

import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.parser.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.action.TextAction;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class JumpToPageActionParser extends BaseActionParser<TextAction> {

    public JumpToPageActionParser(final ParserContext parserContext) {
        super(parserContext);
    }

    @Override
    protected List<String> getActionNames() {
        return Collections.singletonList("jumpToPage");
    }

    @Override
    protected TextAction createAction(final Node actionNode) {
        return new TextAction();
    }

    @Override
    protected void applyAttribute(final TextAction action, final String key, final String value, final STWidget widget) {
        // pageID is the only key read here. It becomes the action text, and any other key is
        // passed to the superclass.
        if ("pageID".equals(key)) {
            action.setText(value);
        } else {
            super.applyAttribute(action, key, value, widget);
        }
    }

    @Override
    protected void validate(final STWidget widget, final TextAction action) {
        // TextUtils.isEmpty is true for null or zero length, so both a missing pageID and
        // pageID="" are reported. validate only logs and does not alter the action.
        if (TextUtils.isEmpty(action.getText())) {
            final StorytellingLog.LogMessage message = StorytellingLog.LogMessage.builder(JumpToPageActionParser.class.getSimpleName())
                                                 .level(StorytellingLog.LogMessage.LogLevel.ERROR)
                                                 .message("jumpToPage action for widget %s has no valid pageId", widget.getId())
                                                 .build();
            actionLogger.log(message);
        }
    }
}
