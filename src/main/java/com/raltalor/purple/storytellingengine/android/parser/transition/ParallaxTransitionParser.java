/*
 * Parses parallaxTransition elements into SlideOptions. It reads only duration itself and passes
 * trigger and every other attribute to the shared base.
 */
package com.raltalor.purple.storytellingengine.android.parser.transition;

import app.stage.Stage;

import com.raltalor.purple.storytellingengine.android.parser.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.SlideOptions;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class ParallaxTransitionParser extends AbstractTransitionParser<SlideOptions> {

    public ParallaxTransitionParser(final ParserContext context) {
        super(context);
    }

    @Override
    protected List<String> getTagNames() {
        return Collections.singletonList("parallaxTransition");
    }

    @Override
    protected SlideOptions createWidget(final Node node) {
        return new SlideOptions();
    }

    @Override
    protected void applyAttribute(final SlideOptions options, final String name, final String value,
                                 final Stage stage) {
        // For example, duration="1.5" stores 1.5. Any other name falls through to the base, which
        // acts only on trigger.
        if ("duration".equals(name)) {
            options.setDuration(parseFloat(value));
        } else {
            super.applyAttribute(options, name, value, stage);
        }
    }

    /**
     * No checks are made on the parsed slide options.
     */
    @Override
    protected void validate(final Stage stage, final SlideOptions widget) {
    }
}
