/*
 * Reads webView nodes into WebViewWidget objects. The URL and four boolean options are set here;
 * every other attribute goes to the simple widget parser, the base for widgets without child
 * widgets.
 */
package com.raltalor.purple.storytellingengine.android.parser.widget;

import com.raltalor.purple.storytellingengine.android.widget.webview.WebViewWidget;

import com.raltalor.purple.storytellingengine.android.parser.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.WidgetModel;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class WebViewWidgetParser extends SimpleWidgetParser<WebViewWidget> {

    public WebViewWidgetParser(final ParserContext context) {
        super(context);
    }

    @Override
    protected List<String> getTagNames() {
        return Collections.singletonList("webView");
    }

    @Override
    protected WebViewWidget createWidget(final Node item) {
        return new WebViewWidget();
    }

    @Override
    protected void applyAttribute(final WebViewWidget widget,
                                 final String name,
                                 final String value,
                                 final WidgetModel parentWidget) {
        // Names are matched case-sensitively, so the attribute must be spelled "URL"; "url" falls
        // through to the superclass. The value is stored as written, without any checks.
        if ("URL".equals(name)) {
            widget.setUrl(value);
        } else if ("retainOnDetach".equals(name)) {
            // Each boolean option is true only for "true" in any letter case; any other value,
            // even "1", gives false.
            widget.setRetainOnDetach(parseBoolean(value));
        } else if ("fillParent".equals(name)) {
            widget.setFillParent(parseBoolean(value));
        } else if ("overviewMode".equals(name)) {
            widget.setOverviewMode(parseBoolean(value));
        } else if ("viewportOffsetEnabled".equals(name)) {
            widget.setViewportOffsetEnabled(parseBoolean(value));
        } else {
            super.applyAttribute(widget, name, value, parentWidget);
        }
    }

}
