/*
 * Mirrors the next-scene parser for jumpToPreviousScene elements. It builds a
 * JumpToPreviousSceneAction, reads an optional stage id and loop flag, and passes other attributes
 * to the superclass.
 */
package com.raltalor.purple.storytellingengine.android.parser.action;

import com.raltalor.purple.storytellingengine.android.parser.BaseParser;
import com.raltalor.purple.storytellingengine.android.parser.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

import com.raltalor.purple.storytellingengine.android.widget.action.JumpToPreviousSceneAction;

public class JumpToPreviousSceneActionParser extends BaseActionParser<JumpToPreviousSceneAction> {

    public JumpToPreviousSceneActionParser(ParserContext parserContext) {
        super(parserContext);
    }

    @Override
    protected List<String> getActionNames() {
        return Collections.singletonList("jumpToPreviousScene");
    }

    @Override
    protected JumpToPreviousSceneAction createAction(final Node node) {
        return new JumpToPreviousSceneAction();
    }

    @Override
    protected void applyAttribute(JumpToPreviousSceneAction action, String key, String value, STWidget widget) {
        // Key handling matches the next-scene parser: stageID is stored verbatim, loop goes
        // through BaseParser.parseBoolean, and anything else goes to BaseActionParser.
        if ("stageID".equals(key)) {
            action.setStageId(value);
        } else if ("loop".equals(key)) {
            action.setLoop(BaseParser.parseBoolean(value));
        } else {
            super.applyAttribute(action, key, value, widget);
        }
    }

    @Override
    protected void validate(final STWidget widget, final JumpToPreviousSceneAction action) {
        // nothing to validate
    }
}
