package com.raltalor.purple.storytellingengine.android.parser;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;

import java.util.List;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Base of the parsers of a storytelling document: creates the object for a node, applies
 * the node's attributes and element children to it and validates the result.
 *
 * @param <T> the type the parser creates
 * @param <P> the type of the parent the created object belongs to
 */
public abstract class BaseParser<T, P> {

    protected final ParserContext parsers;

    protected final StorytellingLog actionLogger;

    protected final boolean logUnknownAttributes;

    protected BaseParser(final ParserContext context) {
        this.parsers = context;
        this.actionLogger = context.getLog();
        this.logUnknownAttributes = context.isLogUnknownAttributes();
    }

    protected static boolean parseBoolean(final String value) {
        return Boolean.parseBoolean(value);
    }

    protected static float parseFloat(final String value) {
        return Float.parseFloat(value);
    }

    protected static double parseDouble(final String value) {
        return Double.parseDouble(value);
    }

    protected static int parseInt(final String value) {
        return Integer.parseInt(value);
    }

    /**
     * @return the names of the nodes this parser reads
     */
    protected abstract List<String> getTagNames();

    protected abstract T createWidget(Node node);

    protected abstract void applyAttribute(T widget, String name, String value, P parent);

    protected abstract void parseChild(T widget, String name, Node node, P parent);

    protected abstract void validate(P parent, T widget);

    public T parse(final Node node, final P parent) {
        final T widget = createWidget(node);
        final NamedNodeMap attributes = node.getAttributes();
        if (attributes != null) {
            for (int i = 0, length = attributes.getLength(); i < length; i++) {
                final Node attribute = attributes.item(i);
                applyAttribute(widget, attribute.getNodeName(), attribute.getNodeValue(), parent);
            }
        }
        final NodeList children = node.getChildNodes();
        for (int i = 0, length = children.getLength(); i < length; i++) {
            final Node child = children.item(i);
            if (child.getNodeType() == Node.ELEMENT_NODE) {
                parseChild(widget, child.getNodeName(), child, parent);
            }
        }
        validate(parent, widget);
        return widget;
    }
}
