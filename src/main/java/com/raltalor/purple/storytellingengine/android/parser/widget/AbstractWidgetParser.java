/*
 * Shared base for widget parsers. It maps common XML attributes such as id, alias, position, size,
 * layout, rotation and alpha onto a WidgetModel, routes event and style children to the parsers
 * registered for those names, and reports widgets without an id. Subclasses handle their own names
 * and pass the rest up, so these common cases still apply. Each id is checked against and recorded
 * in the shared parsers registry, which catches duplicates across parsers.
 */
package com.raltalor.purple.storytellingengine.android.parser.widget;

import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.parser.BaseParser;
import com.raltalor.purple.storytellingengine.android.parser.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.LayoutMode;
import com.raltalor.purple.storytellingengine.android.widget.WidgetModel;
import com.raltalor.purple.storytellingengine.android.widget.WidgetTrigger;

import com.raltalor.purple.storytellingengine.android.widget.Style;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Node;

public abstract class AbstractWidgetParser<W extends WidgetModel> extends BaseParser<W, WidgetModel> {

    private static final Logger logger = LoggerFactory
            .getLogger(AbstractWidgetParser.class);

    protected AbstractWidgetParser(final ParserContext context) {
        super(context);
    }

    /**
     * Only a case-insensitive "true" gives true; "yes", "1" or null give false.
     */
    protected static boolean parseBoolean(final String value) {
        return Boolean.parseBoolean(value);
    }

    protected static float parseFloat(final String value) {
        return Float.parseFloat(value);
    }

    /**
     * The cast truncates toward zero, so "12.7" gives 12 and "-3.9" gives -3. Text that is not a
     * number throws NumberFormatException from Float.parseFloat.
     */
    protected static int parseInt(final String value) {
        // values may be delivered as floats, so they are truncated
        return (int) parseFloat(value);
    }

    @Override
    protected void applyAttribute(final W widget,
                                 final String name,
                                 final String value,
                                 final WidgetModel parentWidget) {
        // select and parse the one we need
        if ("id".equals(name)) {
            // A repeated id is logged as an error but is still assigned to the widget. Only its
            // first use is registered.
            if (parsers.getIds().contains(value)) {
                actionLogger.log(
                        StorytellingLog.LogMessage.builder(AbstractWidgetParser.class.getSimpleName())
                                .level(StorytellingLog.LogMessage.LogLevel.ERROR)
                                .message("Duplicate widget id found: %s", value)
                                .build()
                );
            } else {
                parsers.register(value);
            }
            widget.setId(value);
        } else if ("alias".equals(name)) {
            widget.setAlias(value);
        } else if ("x".equals(name)) {
            widget.setX(parseInt(value));
        } else if ("y".equals(name)) {
            widget.setY(parseInt(value));
        } else if ("z".equals(name)) {
            widget.setZ(parseInt(value));
        } else if ("viewPosition".equals(name)) {
            widget.setViewPosition(parseInt(value));
        } else if ("name".equals(name)) {
            widget.setName(value);
        } else if ("width".equals(name)) {
            widget.setWidth(parseInt(value));
        } else if ("height".equals(name)) {
            widget.setHeight(parseInt(value));
        } else if ("contentsWidth".equals(name)) {
            widget.setContentsWidth(parseInt(value));
        } else if ("contentsHeight".equals(name)) {
            widget.setContentsHeight(parseInt(value));
        } else if ("layoutMode".equals(name)) {
            widget.setLayoutMode(LayoutMode.parse(value));
        } else if ("rotationX".equals(name)) {
            // The three rotation attributes are stored through the offset setters, while the
            // rotation centers use their own setters.
            widget.setOffsetX(parseFloat(value));
        } else if ("rotationY".equals(name)) {
            widget.setOffsetY(parseFloat(value));
        } else if ("rotationZ".equals(name)) {
            widget.setOffsetZ(parseFloat(value));
        } else if ("rotationCenterX".equals(name)) {
            widget.setRotationCenterX(parseFloat(value));
        } else if ("rotationCenterY".equals(name)) {
            widget.setRotationCenterY(parseFloat(value));
        } else if ("alpha".equals(name)) {
            widget.setAlpha(parseFloat(value));
        } else if (logUnknownAttributes) {
            logger.warn("Unknown element attribute for {}: {}", widget, name);
        }
    }

    @Override
    protected void parseChild(final W widget,
                             final String name,
                             final Node item,
                             final WidgetModel parentWidget) {
        // Dispatch uses the element's own node name rather than the name argument.
        final String nodeName = item.getNodeName();
        if ("event".equals(nodeName)) {
            final BaseParser<WidgetTrigger, WidgetModel> eventParser =
                    parsers.getParser(nodeName);
            // If no event parser is registered or it returns null, the event is skipped without a
            // message.
            if (eventParser != null) {
                final WidgetTrigger event = eventParser.parse(item, widget);
                if (event != null) {
                    widget.addTrigger(event);
                }
            }
        } else if ("style".equals(nodeName)) {
            final BaseParser<Style, WidgetModel> animation =
                    parsers.getParser(nodeName);
            // The style result is passed to setAnimation even when it is null.
            if (animation != null) {
                widget.setAnimation(animation.parse(item, widget));
            }
        }
    }

    @Override
    protected void validate(final WidgetModel parent, final W widget) {
        // TextUtils.isEmpty treats both null and "" as missing. The widget is kept and only an
        // error is logged, naming the parent's id, or <no-id> when there is no parent.
        if (TextUtils.isEmpty(widget.getId())) {
            actionLogger.log(
                    StorytellingLog.LogMessage.builder(AbstractWidgetParser.class.getSimpleName())
                            .level(StorytellingLog.LogMessage.LogLevel.ERROR)
                            .message(
                                    "'%s' has no valid id for widget '%s'",
                                    widget.getType(),
                                    (parent != null ? parent.getId() : "<no-id>")
                            )
                            .build()
            );
        }
    }
}
