/*
 * Shared base for parsers that turn a transition element into a TransitionOptions subtype for a
 * Stage. Subclasses read their own attributes and pass the rest here. Only trigger is read here,
 * and child elements are ignored.
 */
package com.raltalor.purple.storytellingengine.android.parser.transition;

import app.stage.Stage;

import com.raltalor.purple.storytellingengine.android.parser.BaseParser;
import com.raltalor.purple.storytellingengine.android.parser.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.TransitionOptions;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Node;

public abstract class AbstractTransitionParser<W extends TransitionOptions> extends BaseParser<W, Stage> {
    private static final Logger logger = LoggerFactory.getLogger(AbstractTransitionParser.class);

    protected AbstractTransitionParser(final ParserContext context) {
        super(context);
    }

    @Override
    protected void applyAttribute(final W widget, final String name, final String value, final Stage model) {
        // Only trigger is handled here, so any other attribute that reaches this point is dropped
        // without a warning.
        if ("trigger".equals(name)) {
            // The check ignores case but the value is stored as written, so trigger="Automatic" is
            // kept as Automatic.
            if ("automatic".equalsIgnoreCase(value) || "wait".equalsIgnoreCase(value)) {
                widget.setStatus(value);
            } else {
                logger.warn("Unknown trigger type '{}' for stage '{}'", value, model.getId());
            }
        }
    }

    /**
     * Child elements of a transition are ignored.
     */
    @Override
    protected void parseChild(final W widget, final String name, final Node node, final Stage model) {
    }

}
