/*
 * Builds a TextMarker from a marker element, taking the marker's name from its name attribute.
 * Each event child becomes an STMarkerEvent: its type comes from that child's name attribute and
 * its actions from its element children. Each action element is parsed by the registered parser
 * for its tag, with the enclosing TextWidget as parent context. A marker without a name is logged
 * as an error against that widget's id.
 */
package com.raltalor.purple.storytellingengine.android.parser;

import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.widget.action.StorytellingAction;
import com.raltalor.purple.storytellingengine.android.widget.text.STMarkerEvent;
import com.raltalor.purple.storytellingengine.android.widget.text.TextMarker;
import app.html.spans.TextWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Parser for marker nodes. A {@link TextMarker} has children of
 * type {@link STMarkerEvent} which include all the actions specified
 * for a marker.
 */
public class MarkerParser extends BaseParser<TextMarker, TextWidget> {

    public MarkerParser(final ParserContext context) {
        super(context);
    }

    /**
     * Event type and actions are read independently. An event element with no name attribute still
     * gets its actions; setType is simply not called for it.
     */
    private STMarkerEvent parseMarkerEvent(final Node node, TextWidget parent) {
        final STMarkerEvent markerEvent = new STMarkerEvent();
        parseEventAttributes(markerEvent, node);
        markerEvent.setActions(parseActions(node.getChildNodes(), parent));
        return markerEvent;
    }

    private List<StorytellingAction> parseActions(final NodeList nodes, TextWidget parent) {
        int length = nodes.getLength();
        // The list is sized by all child nodes, which is only an upper bound, since non-element
        // nodes such as whitespace text are skipped below.
        List<StorytellingAction> actions = new ArrayList<>(length);
        for (int i = 0; i < length; i++) {
            Node node = nodes.item(i);
            if(Node.ELEMENT_NODE != node.getNodeType()){
                continue;
            }
            BaseParser<? extends StorytellingAction, TextWidget> parser
                    = (BaseParser<? extends StorytellingAction, TextWidget>) parsers.getParser(node.getNodeName());
            // A parser that returns null drops that action, so the list holds only actions that
            // parsed.
            StorytellingAction action = parser.parse(node, parent);
            if(action != null) {
                actions.add(action);
            }
        }

        return actions;
    }

    private void parseEventAttributes(final STMarkerEvent markerEvent, final Node node) {
        final NamedNodeMap attributes = node.getAttributes();
        final int length = attributes.getLength();
        for (int i = 0; i < length; ++i) {
            final Node attribute = attributes.item(i);
            final String name = attribute.getNodeName();
            final String value = attribute.getNodeValue();

            // Only the name attribute matters here, and fromValue maps it to a MarkerEventType.
            // Any other attribute on the event element is ignored.
            if ("name".equals(name)) {
                markerEvent.setType(STMarkerEvent.MarkerEventType.fromValue(value));
            }
        }
    }

    @Override
    protected List<String> getTagNames() {
        return Collections.singletonList("marker");
    }

    @Override
    protected TextMarker createWidget(final Node node) {
        return new TextMarker();
    }

    @Override
    protected void applyAttribute(final TextMarker widget, final String name, final String value, final TextWidget context) {
        switch (name) {
            case "name":
                widget.setName(value);
                break;
            default:
                break;
        }
    }

    @Override
    protected void parseChild(final TextMarker widget, final String name, final Node node, final TextWidget context) {
        // Non-event children are ignored. Every event child yields its own STMarkerEvent, which is
        // passed to addEvent.
        if ("event".equals(name)) {
            STMarkerEvent markerEvent = parseMarkerEvent(node, context);

            widget.addEvent(markerEvent);
        }
    }

    @Override
    protected void validate(final TextWidget context, final TextMarker widget) {
        if (TextUtils.isEmpty(widget.getName())) {
            StorytellingLog.LogMessage logMessage = StorytellingLog.LogMessage.builder(MarkerParser.class.getSimpleName())
                    .level(StorytellingLog.LogMessage.LogLevel.ERROR)
                    .message("marker for widget %s has no valid name", context.getId())
                    .build();
            actionLogger.log(logMessage);
        }
    }
}
