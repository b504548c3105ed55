/*
 * Base for media widget parsers. It reads source path, controls, loop, start delay and autoplay
 * attributes, and turns signalInput children into actions on the widget after a validity check.
 * Everything else goes to the common widget handling, so id, position, size, event and style still
 * apply.
 */
package com.raltalor.purple.storytellingengine.android.parser.widget;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.parser.BaseParser;
import com.raltalor.purple.storytellingengine.android.parser.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.SignalInput;
import com.raltalor.purple.storytellingengine.android.widget.WidgetModel;
import com.raltalor.purple.storytellingengine.android.widget.media.MediaWidget;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Node;

public abstract class BaseMediaWidgetParser<W extends MediaWidget> extends AbstractWidgetParser<W> {

    private static final Logger logger = LoggerFactory.getLogger(BaseMediaWidgetParser.class);

    protected BaseMediaWidgetParser(final ParserContext context) {
        super(context);
    }

    @Override
    protected void applyAttribute(final W widget,
                                 final String name,
                                 final String value,
                                 final WidgetModel parentWidget) {
        // The contentURL value is stored as the source path unchanged. The boolean attributes
        // below follow Boolean.parseBoolean, so showControls="yes" yields false.
        if ("contentURL".equals(name)) {
            widget.setSourcePath(value);
        } else if ("showControls".equals(name)) {
            widget.setShowControls(parseBoolean(value));
        } else if ("loop".equals(name)) {
            widget.setLoop(parseBoolean(value));
        } else if ("startDelay".equals(name)) {
            // startDelay is read as a float, so "2.5" gives a delay of 2.5.
            widget.setStartDelay(parseFloat(value));
        } else if ("autoplay".equals(name)) {
            widget.setAutoPlay(parseBoolean(value));
        } else {
            super.applyAttribute(widget, name, value, parentWidget);
        }
    }

    @Override
    protected void parseChild(final W widget,
                             final String name,
                             final Node item,
                             final WidgetModel parent) {
        if ("signalInput".equals(name)) {
            // The parser is fetched by the fixed name signalInput, which matches the child name
            // tested above.
            final BaseParser<SignalInput, WidgetModel> signalInputParser =
                    parsers.getParser("signalInput");
            final SignalInput signalInput = signalInputParser.parse(item, widget);
            // A null result is ignored. An invalid one is not added; it is reported as a warning
            // to both the slf4j log and the story action log.
            if (signalInput != null) {
                if (signalInput.isValid()) {
                    widget.addAction(signalInput);
                } else {
                    logger.warn("Invalid signal input: {}", signalInput);
                    actionLogger.log(
                            StorytellingLog.LogMessage.builder(SceneWidgetParser.class.getSimpleName())
                                    .message("Invalid signal input: %s", signalInput)
                                    .level(StorytellingLog.LogMessage.LogLevel.WARN)
                                    .build()
                    );
                }
            }
        } else {
            super.parseChild(widget, name, item, parent);
        }
    }
}
