/*
 * Parses crossFadeTransition elements into FadeOptions. It reads duration and offset as floats and
 * passes other attributes to the shared trigger handling.
 */
package com.raltalor.purple.storytellingengine.android.parser.transition;

import app.stage.Stage;

import com.raltalor.purple.storytellingengine.android.parser.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.FadeOptions;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class CrossFadeTransitionParser extends AbstractTransitionParser<FadeOptions> {

    public CrossFadeTransitionParser(final ParserContext context) {
        super(context);
    }

    @Override
    protected List<String> getTagNames() {
        return Collections.singletonList("crossFadeTransition");
    }

    @Override
    protected FadeOptions createWidget(final Node node) {
        return new FadeOptions();
    }

    @Override
    protected void applyAttribute(final FadeOptions options, final String name, final String value, final Stage stage) {
        // Both values go through parseFloat. The offset attribute is stored as the midpoint, so
        // offset="0.5" sets a midpoint of 0.5.
        if ("duration".equals(name)) {
            options.setDuration(parseFloat(value));
        } else if ("offset".equals(name)) {
            options.setMidpoint(parseFloat(value));
        } else {
            super.applyAttribute(options, name, value, stage);
        }
    }

    /**
     * No checks run after parsing, so an element without duration keeps whatever a new FadeOptions
     * holds.
     */
    @Override
    protected void validate(final Stage stage, final FadeOptions widget) {
    }

}
