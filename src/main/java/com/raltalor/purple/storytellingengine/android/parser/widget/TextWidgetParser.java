/*
 * Reads textFrame nodes into TextWidget objects. Four attributes set scrolling, hyphenation, the
 * fading edge and the scale. A text child supplies the content, and each marker child is parsed
 * into a span that is added to the widget. All other attributes and children go to the actions
 * widget parser it extends.
 */
package com.raltalor.purple.storytellingengine.android.parser.widget;

import app.html.spans.TextWidget;
import com.raltalor.purple.storytellingengine.android.parser.BaseParser;
import com.raltalor.purple.storytellingengine.android.parser.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.WidgetModel;
import com.raltalor.purple.storytellingengine.android.widget.text.TextMarker;
import com.raltalor.purple.storytellingengine.android.widget.stage.ScrollingOptions;
import java.util.Collections;
import java.util.List;
import org.w3c.dom.Node;

/**
 * Parser of the text frames: their HTML text (the content of their text element), its markers and its options.
 */
public class TextWidgetParser extends ActionsWidgetParser<TextWidget> {

    public TextWidgetParser(final ParserContext context) {
        super(context);
    }

    @Override
    protected List<String> getTagNames() {
        return Collections.singletonList("textFrame");
    }

    @Override
    protected TextWidget createWidget(final Node item) {
        return new TextWidget();
    }

    @Override
    protected void applyAttribute(final TextWidget widget,
                                 final String name,
                                 final String value,
                                 final WidgetModel parentWidget) {
        if ("scrolling".equals(name)) {
            widget.setScrollingOptions(ScrollingOptions.parse(value));
        } else if ("hyphenated".equals(name)) {
            widget.setHyphenated(parseBoolean(value));
        } else if ("verticalFadingEdgeEnabled".equals(name)) {
            widget.setVerticalFadingEdgeEnabled(parseBoolean(value));
        } else if ("scale".equals(name)) {
            widget.setScale(parseFloat(value));
        } else {
            super.applyAttribute(widget, name, value, parentWidget);
        }
    }

    @Override
    protected void parseChild(final TextWidget widget,
                             final String name,
                             final Node item,
                             final WidgetModel parentWidget) {
        if ("text".equals(name)) {
            // getTextContent joins the text of all descendant nodes and drops element tags, so
            // HTML survives only if it arrives as escaped text or CDATA rather than as nested XML
            // elements.
            widget.setText(item.getTextContent());
        } else if ("marker".equals(name)) {
            // The marker parser is fetched under the node name "marker" and given its type by the
            // assignment. The text widget, not its parent, is passed as the parent, so the marker
            // is parsed against this text.
            final BaseParser<TextMarker, TextWidget> markerParser = parsers.getParser(name);
            widget.addSpan(markerParser.parse(item, widget));
        } else {
            super.parseChild(widget, name, item, parentWidget);
        }
    }
}
