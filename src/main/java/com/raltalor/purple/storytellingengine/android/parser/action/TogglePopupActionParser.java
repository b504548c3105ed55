/*
 * Parses a togglePopup element into a TogglePopupAction that carries a popup id, and reports a
 * missing id. Unlike the audio, page, scene and URL parsers beside it, this report is logged at
 * WARN rather than ERROR level.
 */
package com.raltalor.purple.storytellingengine.android.parser.action;

import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.parser.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

import com.raltalor.purple.storytellingengine.android.widget.popup.TogglePopupAction;

public class TogglePopupActionParser extends BaseActionParser<TogglePopupAction> {

    public TogglePopupActionParser(final ParserContext parserContext) {
        super(parserContext);
    }

    @Override
    protected List<String> getActionNames() {
        return Collections.singletonList("togglePopup");
    }

    @Override
    protected TogglePopupAction createAction(final Node actionNode) {
        // The node is not read; the popup id comes only from the attributes handled in
        // applyAttribute.
        return new TogglePopupAction();
    }

    @Override
    protected void applyAttribute(final TogglePopupAction action, final String key, final String value, final STWidget widget) {
        // popupID is copied as given, and other keys go to the superclass.
        if ("popupID".equals(key)) {
            action.setPopupId(value);
        } else {
            super.applyAttribute(action, key, value, widget);
        }
    }

    @Override
    protected void validate(final STWidget widget, final TogglePopupAction action) {
        // A null or empty id gives a WARN message naming the widget, and the action itself is left
        // unchanged.
        if (TextUtils.isEmpty(action.getPopupId())) {
            final StorytellingLog.LogMessage message = StorytellingLog.LogMessage.builder(TogglePopupActionParser.class.getSimpleName())
                                                 .level(StorytellingLog.LogMessage.LogLevel.WARN)
                                                 .message("togglePopup action has no popupId for widget %s", widget.getId())
                                                 .build();
            actionLogger.log(message);
        }
    }
}
