/*
 * Parses an openFile element into an STOpenFileAction. URL becomes the file path, target and mode
 * are converted by the nested Target and Mode parse methods, and four display flags go through
 * BaseParser.parseBoolean. Only the path is checked afterwards, and an error is logged when it is
 * missing.
 */
package com.raltalor.purple.storytellingengine.android.parser.action;

import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.parser.BaseParser;
import com.raltalor.purple.storytellingengine.android.parser.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.action.STOpenFileAction;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class OpenFileActionParser extends BaseActionParser<STOpenFileAction> {

    public OpenFileActionParser(final ParserContext parserContext) {
        super(parserContext);
    }

    @Override
    protected List<String> getActionNames() {
        return Collections.singletonList("openFile");
    }

    @Override
    protected STOpenFileAction createAction(final Node actionNode) {
        return new STOpenFileAction();
    }

    @Override
    protected void applyAttribute(final STOpenFileAction action, final String key, final String value, final STWidget widget) {
        // Each key sets exactly one property; note that the attribute is named URL but fills the
        // path.
        if ("URL".equals(key)) {
            action.setPath(value);
        } else if ("target".equals(key)) {
            // Target and Mode values are passed to their parse methods as given. What those return
            // for unknown text is decided there, not here.
            action.setTarget(STOpenFileAction.Target.parse(value));
        } else if ("mode".equals(key)) {
            action.setMode(STOpenFileAction.Mode.parse(value));
        } else if ("showNavigation".equals(key)) {
            // The four boolean flags share one parser, so their accepted spellings are whatever
            // BaseParser.parseBoolean takes.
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
    protected void validate(final STWidget widget, final STOpenFileAction action) {
        // Target, mode and the flags may all be omitted. Only an empty or missing path triggers
        // the ERROR entry.
        if (TextUtils.isEmpty(action.getPath())) {
            final StorytellingLog.LogMessage message = StorytellingLog.LogMessage.builder(OpenFileActionParser.class.getSimpleName())
                                                 .level(StorytellingLog.LogMessage.LogLevel.ERROR)
                                                 .message("openFile action has no valid URL for widget %s", widget.getId())
                                                 .build();
            actionLogger.log(message);
        }
    }
}
