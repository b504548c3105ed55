/*
 * Builds a WidgetTrigger from an event element. Its type attribute becomes the trigger's id. Each
 * child element goes to whichever registered parser matches that child's node name, and every
 * non-null result is added as an action. The widget model under construction is passed through to
 * those action parsers as context, and a missing type is reported through the action logger.
 */
package com.raltalor.purple.storytellingengine.android.parser;

import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.widget.WidgetModel;
import com.raltalor.purple.storytellingengine.android.widget.WidgetTrigger;
import com.raltalor.purple.storytellingengine.android.widget.action.StorytellingAction;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class EventParser extends BaseParser<WidgetTrigger, WidgetModel> {

    public EventParser(final ParserContext context) {
        super(context);
    }

    @Override
    protected List<String> getTagNames() {
        return Collections.singletonList("event");
    }

    @Override
    protected WidgetTrigger createWidget(final Node node) {
        return new WidgetTrigger();
    }

    @Override
    protected void applyAttribute(final WidgetTrigger widget, final String name, final String value, final WidgetModel context) {
        // Only the type attribute is read and it is stored as the trigger id, which validate later
        // checks; every other attribute is ignored.
        switch (name) {
            case "type":
                widget.setId(value);
                break;
            default:
                break;
        }
    }

    @Override
    protected void parseChild(final WidgetTrigger widget, final String name, final Node node, final WidgetModel context) {
        String nodeName = node.getNodeName();
        // The parser is chosen by the child's own node name rather than a fixed tag, so any
        // registered action tag can appear inside an event. Child names with no registered parser
        // are skipped.
        BaseParser<? extends StorytellingAction, WidgetModel> parser = (BaseParser<? extends StorytellingAction, WidgetModel>) parsers.getParser(nodeName);
        if (parser != null) {
            StorytellingAction action = parser.parse(node, context);
            if (action != null) {
                widget.addAction(action);
            }
        }
    }

    @Override
    protected void validate(final WidgetModel context, final WidgetTrigger widget) {
        // An empty or absent type is logged as an error naming the owning widget's id.
        if (TextUtils.isEmpty(widget.getId())) {
            StorytellingLog.LogMessage logMessage = StorytellingLog.LogMessage.builder(EventParser.class.getSimpleName())
                    .level(StorytellingLog.LogMessage.LogLevel.ERROR)
                    .message("event node for widget %s has no type", context.getId())
                    .build();
            actionLogger.log(logMessage);
        }
    }
}
