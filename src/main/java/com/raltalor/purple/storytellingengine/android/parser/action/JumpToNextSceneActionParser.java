/*
 * Builds a JumpToNextSceneAction from a jumpToNextScene element, reading an optional stage id and
 * loop flag and handing other attributes to the superclass. No check is made on the result.
 */
package com.raltalor.purple.storytellingengine.android.parser.action;

import com.raltalor.purple.storytellingengine.android.parser.BaseParser;
import com.raltalor.purple.storytellingengine.android.parser.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

import com.raltalor.purple.storytellingengine.android.widget.action.JumpToNextSceneAction;

public class JumpToNextSceneActionParser extends BaseActionParser<JumpToNextSceneAction> {

    public JumpToNextSceneActionParser(ParserContext parserContext) {
        super(parserContext);
    }

    @Override
    protected List<String> getActionNames() {
        return Collections.singletonList("jumpToNextScene");
    }

    @Override
    protected JumpToNextSceneAction createAction(final Node node) {
        return new JumpToNextSceneAction();
    }

    @Override
    protected void applyAttribute(JumpToNextSceneAction action, String key, String value, STWidget widget) {
        // stageID is stored as given and loop goes through BaseParser.parseBoolean. Any other key
        // falls through to BaseActionParser.
        if ("stageID".equals(key)) {
            action.setStageId(value);
        } else if ("loop".equals(key)) {
            action.setLoop(BaseParser.parseBoolean(value));
        } else {
            super.applyAttribute(action, key, value, widget);
        }
    }

    @Override
    protected void validate(final STWidget widget, final JumpToNextSceneAction action) {
        // nothing to validate
    }
}
