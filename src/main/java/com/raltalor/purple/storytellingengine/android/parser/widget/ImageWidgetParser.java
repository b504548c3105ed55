/*
 * Parses image elements into ImageWidget, adding the imageURL attribute on top of what
 * SimpleWidgetParser handles.
 */
package com.raltalor.purple.storytellingengine.android.parser.widget;

import com.raltalor.purple.storytellingengine.android.widget.image.ImageWidget;

import com.raltalor.purple.storytellingengine.android.parser.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.WidgetModel;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class ImageWidgetParser extends SimpleWidgetParser<ImageWidget> {

    public ImageWidgetParser(final ParserContext context) {
        super(context);
    }

    @Override
    protected List<String> getTagNames() {
        return Collections.singletonList("image");
    }

    /**
     * A blank ImageWidget is created without reading the node, and its fields are filled through
     * applyAttribute.
     */
    @Override
    protected ImageWidget createWidget(final Node item) {
        return new ImageWidget();
    }

    @Override
    protected void applyAttribute(final ImageWidget widget,
                                 final String name,
                                 final String value,
                                 final WidgetModel parentWidget) {
        // The URL string is stored as given. Any other name is passed up to SimpleWidgetParser, so
        // the common widget attributes still apply.
        if ("imageURL".equals(name)) {
            widget.setImageUrl(value);
        } else {
            super.applyAttribute(widget, name, value, parentWidget);
        }
    }

}
