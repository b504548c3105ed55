/*
 * Parses an openActionUrl element into a TextInputAction whose text holds the URL, and logs an
 * error for the widget when that URL is absent or empty.
 */
package com.raltalor.purple.storytellingengine.android.parser.action;

import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.parser.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.action.TextInputAction;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class OpenActionUrlActionParser extends BaseActionParser<TextInputAction> {

    public OpenActionUrlActionParser(final ParserContext parserContext) {
        super(parserContext);
    }

    @Override
    protected List<String> getActionNames() {
        return Collections.singletonList("openActionUrl");
    }

    @Override
    protected TextInputAction createAction(final Node actionNode) {
        return new TextInputAction();
    }

    @Override
    protected void applyAttribute(final TextInputAction action, final String key, final String value, final STWidget widget) {
        // URL is the only attribute read here. It is stored as the action's text, so the URL is
        // read back with getText.
        if ("URL".equals(key)) {
            action.setText(value);
        } else {
            super.applyAttribute(action, key, value, widget);
        }
    }

    @Override
    protected void validate(final STWidget widget, final TextInputAction action) {
        // This is the same check the other URL-based parsers use: null or empty text logs an ERROR
        // message naming the widget id, and the action is left as it is.
        if (TextUtils.isEmpty(action.getText())) {
            final StorytellingLog.LogMessage message = StorytellingLog.LogMessage.builder(OpenActionUrlActionParser.class.getSimpleName())
                                                 .level(StorytellingLog.LogMessage.LogLevel.ERROR)
                                                 .message("openActionUrl action has no valid URL for widget %s", widget.getId())
                                                 .build();
            actionLogger.log(message);
        }
    }
}
