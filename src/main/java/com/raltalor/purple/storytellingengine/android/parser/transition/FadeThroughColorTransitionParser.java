/*
 * Parses fadeThroughColorTransition elements into ColorFadeOptions. It reads fade-in and fade-out
 * times as floats, a color string, and trigger through the shared base.
 */
package com.raltalor.purple.storytellingengine.android.parser.transition;

import app.stage.Stage;

import com.raltalor.purple.storytellingengine.android.parser.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.ColorFadeOptions;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class FadeThroughColorTransitionParser extends AbstractTransitionParser<ColorFadeOptions> {

    public FadeThroughColorTransitionParser(final ParserContext context) {
        super(context);
    }

    @Override
    protected List<String> getTagNames() {
        return Collections.singletonList("fadeThroughColorTransition");
    }

    @Override
    protected ColorFadeOptions createWidget(final Node node) {
        return new ColorFadeOptions();
    }

    @Override
    protected void applyAttribute(final ColorFadeOptions options, final String name, final String value, final Stage stage) {
        // The attribute names end in Time but set durations, so fadeInTime="0.3" becomes a fade-in
        // duration of 0.3.
        if ("fadeInTime".equals(name)) {
            options.setFadeInDuration(parseFloat(value));
        } else if ("fadeOutTime".equals(name)) {
            options.setFadeOutDuration(parseFloat(value));
        } else if ("color".equals(name)) {
            // The color is kept as the raw string, and no format check happens here.
            options.setColor(value);
        } else {
            super.applyAttribute(options, name, value, stage);
        }
    }

    /**
     * Nothing is validated, so attributes that are absent leave the values a new ColorFadeOptions
     * starts with.
     */
    @Override
    protected void validate(final Stage stage, final ColorFadeOptions widget) {
    }
}
