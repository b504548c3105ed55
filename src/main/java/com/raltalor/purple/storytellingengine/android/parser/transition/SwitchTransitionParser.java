/*
 * Parses switchTransition elements into a SwitchTransition that has no attributes of its own.
 * Trigger is handled by the shared base, and no validation runs.
 */
package com.raltalor.purple.storytellingengine.android.parser.transition;

import app.stage.Stage;

import com.raltalor.purple.storytellingengine.android.parser.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.SwitchTransition;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class SwitchTransitionParser extends AbstractTransitionParser<SwitchTransition> {

    public SwitchTransitionParser(final ParserContext context) {
        super(context);
    }

    @Override
    protected List<String> getTagNames() {
        return Collections.singletonList("switchTransition");
    }

    /**
     * The node is not inspected, and each matching element yields a fresh instance.
     */
    @Override
    protected SwitchTransition createWidget(final Node node) {
        return new SwitchTransition();
    }

    @Override
    protected void validate(final Stage stage, final SwitchTransition widget) {
    }

}
