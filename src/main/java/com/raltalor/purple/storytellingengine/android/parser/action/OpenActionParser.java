/*
 * Parses an open element into a ToggleAction. URL becomes the action value, and openExternally and
 * immersiveMode become boolean flags parsed by BaseParser. validate then logs an error when no URL
 * was set; the two flags are optional and not checked.
 */
package com.raltalor.purple.storytellingengine.android.parser.action;

import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.parser.BaseParser;
import com.raltalor.purple.storytellingengine.android.parser.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.action.ToggleAction;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class OpenActionParser extends BaseActionParser<ToggleAction> {

    public OpenActionParser(ParserContext parserContext) {
        super(parserContext);
    }

    @Override
    protected List<String> getActionNames() {
        return Collections.singletonList("open");
    }

    @Override
    protected ToggleAction createAction(final Node node) {
        return new ToggleAction();
    }

    @Override
    protected void applyAttribute(final ToggleAction action, final String key, final String value, final STWidget widget) {
        // The URL is stored as the action value, unchanged and unchecked beyond the emptiness test
        // in validate.
        if ("URL".equals(key)) {
            action.setValue(value);
        } else if ("openExternally".equals(key)) {
            action.setOpenExternally(BaseParser.parseBoolean(value));
        } else if ("immersiveMode".equals(key)) {
            action.setImmersiveMode(BaseParser.parseBoolean(value));
        } else {
            // Unrecognised keys, including differently cased spellings of the three above, are
            // handed to the superclass.
            super.applyAttribute(action, key, value, widget);
        }
    }

    @Override
    protected void validate(final STWidget widget, final ToggleAction action) {
        // Only the value is required. An open element with flags but no URL still yields an
        // action, and an error is logged for it.
        if (TextUtils.isEmpty(action.getValue())) {
            final StorytellingLog.LogMessage message = StorytellingLog.LogMessage.builder(OpenActionParser.class.getSimpleName())
                                                 .level(StorytellingLog.LogMessage.LogLevel.ERROR)
                                                 .message("open action has no valid URL for widget %s", widget.getId())
                                                 .build();
            actionLogger.log(message);
        }
    }
}
