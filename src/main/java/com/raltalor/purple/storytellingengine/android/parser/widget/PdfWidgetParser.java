/*
 * Parses pdf elements into PdfWidget. It reads a content URL, a thumbnail generation flag, the id
 * of a thumbnail widget and a page index, and leaves the remaining attributes to
 * SimpleWidgetParser.
 */
package com.raltalor.purple.storytellingengine.android.parser.widget;

import com.raltalor.purple.storytellingengine.android.widget.pdf.PdfWidget;

import com.raltalor.purple.storytellingengine.android.parser.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.WidgetModel;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class PdfWidgetParser extends SimpleWidgetParser<PdfWidget> {
    public PdfWidgetParser(final ParserContext context) {
        super(context);
    }

    @Override
    protected List<String> getTagNames() {
        return Collections.singletonList("pdf");
    }

    @Override
    protected PdfWidget createWidget(final Node item) {
        return new PdfWidget();
    }

    @Override
    protected void applyAttribute(final PdfWidget widget,
                                 final String name,
                                 final String value,
                                 final WidgetModel parentWidget) {
        if ("contentURL".equals(name)) {
            widget.setContentUrl(value);
        } else if ("generateThumbnail".equals(name)) {
            // Only "true" in any letter case enables thumbnail generation; any other text disables
            // it.
            widget.setGenerateThumbnail(parseBoolean(value));
        } else if ("thumbnailWidgetId".equals(name)) {
            // The value is kept as a plain id string, and nothing here checks that a widget with
            // that id exists.
            widget.setThumbnailWidgetId(value);
        } else if ("pageIndex".equals(name)) {
            // pageIndex goes through parseInt, so "2.0" gives 2 and "2.9" also gives 2.
            widget.setPageIndex(parseInt(value));
        } else {
            super.applyAttribute(widget, name, value, parentWidget);
        }
    }
}
