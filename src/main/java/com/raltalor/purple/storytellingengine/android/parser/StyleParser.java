/*
 * Fills a Style from a style element. The colours, border radius and width, and the four paddings
 * come from the element's own attributes, and a shadow child writes the shadow settings onto the
 * same Style object. The context type is Object, so the parser can sit under any parent, such as a
 * keyframe; nothing in the context is read. Unknown attributes and children are ignored, and no
 * validation is done.
 */
package com.raltalor.purple.storytellingengine.android.parser;

import com.raltalor.purple.storytellingengine.android.widget.Style;

import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Parser for style nodes
 */
public class StyleParser extends BaseParser<Style, Object> {

    private static final Logger LOGGER = LoggerFactory.getLogger(StyleParser.class);

    public StyleParser(final ParserContext context) {
        super(context);
    }

    /**
     * Walks every attribute of the shadow element and matches each name against the shadow keys,
     * ignoring other names. If several shadow children set the same key, the one processed last
     * wins.
     */
    private void applyShadowAttributes(final Style widget, final Node node) {
        final NamedNodeMap shadowAttributes = node.getAttributes();
        final int shadowAttributesLength = shadowAttributes.getLength();
        for (int shadowAttributesIndex = 0; shadowAttributesIndex < shadowAttributesLength; ++shadowAttributesIndex) {
            final Node shadowAttribute = shadowAttributes.item(shadowAttributesIndex);
            final String name = shadowAttribute.getNodeName();
            final String value = shadowAttribute.getNodeValue();
            switch (name) {
                case "shadowColor":
                    widget.setShadowColor(value);
                    break;
                case "shadowEnabled":
                    // shadowEnabled goes through parseBoolean, while the offsets, opacity and
                    // radius are all parsed as floats.
                    widget.setShadowEnabled(parseBoolean(value));
                    break;
                case "shadowOffsetX":
                    widget.setShadowOffsetX(parseFloat(value));
                    break;
                case "shadowOffsetY":
                    widget.setShadowOffsetY(parseFloat(value));
                    break;
                case "shadowOpacity":
                    widget.setShadowOpacity(parseFloat(value));
                    break;
                case "shadowRadius":
                    widget.setShadowRadius(parseFloat(value));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected List<String> getTagNames() {
        return Collections.singletonList("style");
    }

    @Override
    protected Style createWidget(final Node node) {
        return new Style();
    }

    @Override
    protected void applyAttribute(final Style widget, final String name, final String value, final Object context) {
        // Colours are kept as strings, while border and padding sizes are parsed as integers;
        // borderRadius is stored as the corner radius.
        switch (name) {
            case "backgroundColor":
                widget.setBackgroundColor(value);
                break;
            case "borderColor":
                widget.setBorderColor(value);
                break;
            case "borderRadius":
                widget.setCornerRadius(parseInt(value));
                break;
            case "borderWidth":
                widget.setBorderWidth(parseInt(value));
                break;
            case "paddingTop":
                widget.setPaddingTop(parseInt(value));
                break;
            case "paddingRight":
                widget.setPaddingRight(parseInt(value));
                break;
            case "paddingBottom":
                widget.setPaddingBottom(parseInt(value));
                break;
            case "paddingLeft":
                widget.setPaddingLeft(parseInt(value));
                break;
            default:
                break;
        }
    }

    @Override
    protected void parseChild(final Style widget, final String name, final Node node, final Object context) {
        // Shadow settings live on a child element rather than on the style element's own
        // attributes, so they are applied here from that child's attributes.
        switch (name) {
            case "shadow":
                applyShadowAttributes(widget, node);
                break;
            default:
                break;
        }
    }

    @Override
    protected void validate(Object context, Style widget) {

    }
}
