/*
 * Parses scene elements into ContainerWidget. It reads a float duration attribute, turns
 * signalInput children into signal inputs on the container after a validity check, and leaves
 * everything else to ContainerWidgetParser.
 */
package com.raltalor.purple.storytellingengine.android.parser.widget;

import com.raltalor.purple.storytellingengine.android.widget.scene.ContainerWidget;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.parser.BaseParser;
import com.raltalor.purple.storytellingengine.android.parser.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.SignalInput;
import com.raltalor.purple.storytellingengine.android.widget.WidgetModel;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Node;
import com.google.common.base.Preconditions;

public class SceneWidgetParser extends ContainerWidgetParser<ContainerWidget> {

    private static final Logger logger = LoggerFactory.getLogger(SceneWidgetParser.class);

    public SceneWidgetParser(final ParserContext context) {
        super(context);
    }

    @Override
    protected List<String> getTagNames() {
        return Collections.singletonList("scene");
    }

    @Override
    protected ContainerWidget createWidget(final Node item) {
        return new ContainerWidget();
    }

    @Override
    protected void applyAttribute(final ContainerWidget widget,
                                 final String name,
                                 final String value,
                                 final WidgetModel parentWidget) {
        // For example, duration="4" stores 4.0. Other attributes go to ContainerWidgetParser.
        if ("duration".equals(name)) {
            widget.setDuration(parseFloat(value));
        } else {
            super.applyAttribute(widget, name, value, parentWidget);
        }
    }

    @Override
    protected void parseChild(final ContainerWidget widget,
                             final String name,
                             final Node item,
                             final WidgetModel parentWidget) {
        if ("signalInput".equals(name)) {
            final BaseParser<SignalInput, WidgetModel> siParser =
                    parsers.getParser("signalInput");
            // checkNotNull throws NullPointerException when no parser is registered under
            // signalInput, which stops this parse.
            final SignalInput si = Preconditions.checkNotNull(siParser).parse(item, widget);
            // A null result is skipped silently. An invalid input is kept out of the container and
            // reported as a warning through both slf4j and the story action log.
            if (si != null) {
                if (si.isValid()) {
                    // Valid inputs are stored with addSignalInput, whereas the media parser adds
                    // them as actions.
                    widget.addSignalInput(si);
                } else {
                    logger.warn("Invalid signal input: {}", si);
                    actionLogger.log(
                            StorytellingLog.LogMessage.builder(SceneWidgetParser.class.getSimpleName())
                                    .message("Invalid signal input: %s", si)
                                    .level(StorytellingLog.LogMessage.LogLevel.WARN)
                                    .build()
                    );
                }
            }
        } else {
            super.parseChild(widget, name, item, parentWidget);
        }
    }
}
