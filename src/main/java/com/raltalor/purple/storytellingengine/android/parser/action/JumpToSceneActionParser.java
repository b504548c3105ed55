/*
 * Parses a jumpToScene element into a JumpToSceneAction carrying the target scene id, and logs an
 * error naming the widget when no scene id was given.
 */
package com.raltalor.purple.storytellingengine.android.parser.action;

import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.parser.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

import com.raltalor.purple.storytellingengine.android.widget.action.JumpToSceneAction;

public class JumpToSceneActionParser extends BaseActionParser<JumpToSceneAction> {

    public JumpToSceneActionParser(ParserContext parserContext) {
        super(parserContext);
    }

    @Override
    protected List<String> getActionNames() {
        return Collections.singletonList("jumpToScene");
    }

    @Override
    protected JumpToSceneAction createAction(final Node node) {
        return new JumpToSceneAction();
    }

    @Override
    protected void applyAttribute(JumpToSceneAction action, String key, String value, STWidget widget) {
        // The key is matched case-sensitively, so sceneId or sceneid would not set the scene and
        // would go to the superclass instead.
        if ("sceneID".equals(key)) {
            action.setSceneId(value);
        } else {
            super.applyAttribute(action, key, value, widget);
        }
    }

    @Override
    protected void validate(final STWidget widget, final JumpToSceneAction action) {
        // TextUtils.isEmpty catches both null and empty ids. The result is only an ERROR log entry
        // through the inherited actionLogger, not an exception.
        if (TextUtils.isEmpty(action.getSceneId())) {
            final StorytellingLog.LogMessage message = StorytellingLog.LogMessage.builder(JumpToSceneActionParser.class.getSimpleName())
                                                 .level(StorytellingLog.LogMessage.LogLevel.ERROR)
                                                 .message("jumpToScene action has no valid sceneID for widget %s", widget.getId())
                                                 .build();
            actionLogger.log(message);
        }
    }
}
