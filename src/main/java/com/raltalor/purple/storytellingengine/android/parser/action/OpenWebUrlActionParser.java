/*
 * Parses an openWebUrl element into an STOpenWebUrlAction using the same attribute set as the
 * openFile parser, except that URL is stored as the action's url rather than a path. Target and
 * mode go through the nested parse methods, four display flags go through BaseParser.parseBoolean,
 * and validate logs an error only when the URL is missing.
 */
package com.raltalor.purple.storytellingengine.android.parser.action;

import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.parser.BaseParser;
import com.raltalor.purple.storytellingengine.android.parser.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.action.STOpenWebUrlAction;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class OpenWebUrlActionParser extends BaseActionParser<STOpenWebUrlAction> {

    public OpenWebUrlActionParser(final ParserContext parserContext) {
        super(parserContext);
    }

    @Override
    protected List<String> getActionNames() {
        return Collections.singletonList("openWebUrl");
    }

    @Override
    protected STOpenWebUrlAction createAction(final Node actionNode) {
        return new STOpenWebUrlAction();
    }

    @Override
    protected void applyAttribute(final STOpenWebUrlAction action, final String key, final String value, final STWidget widget) {
        // Keys are compared case-sensitively. Anything not listed in this chain, such as a
        // differently cased variant, goes to the superclass.
        if ("URL".equals(key)) {
            action.setUrl(value);
        } else if ("target".equals(key)) {
            // Raw strings are handed to STOpenWebUrlAction's own Target and Mode parsers, so their
            // handling of unknown values applies.
            action.setTarget(STOpenWebUrlAction.Target.parse(value));
        } else if ("mode".equals(key)) {
            action.setMode(STOpenWebUrlAction.Mode.parse(value));
        } else if ("showNavigation".equals(key)) {
            // showNavigation, showTitleBar, forceStatusBar and showAppLogo are independent flags.
            // Each one is set only when its attribute appears.
            action.setShowNavigation(BaseParser.parseBoolean(value));
        } else if ("showTitleBar".equals(key)) {
            action.setShowTitleBar(BaseParser.parseBoolean(value));
        } else if ("forceStatusBar".equals(key)) {
            action.setForceStatusBar(BaseParser.parseBoolean(value));
        } else if ("showAppLogo".equals(key)) {
            action.setShowAppLogo(BaseParser.parseBoolean(value));
        } else {
            super.applyAttribute(action, key, value, widget);
        }
    }

    @Override
    protected void validate(final STWidget widget, final STOpenWebUrlAction action) {
        // The URL is the only required field. A null or empty URL logs an ERROR naming the widget.
        if (TextUtils.isEmpty(action.getUrl())) {
            final StorytellingLog.LogMessage message = StorytellingLog.LogMessage.builder(OpenWebUrlActionParser.class.getSimpleName())
                                                 .level(StorytellingLog.LogMessage.LogLevel.ERROR)
                                                 .message("openWebUrl action has no valid URL for widget %s", widget.getId())
                                                 .build();
            actionLogger.log(message);
        }
    }
}
