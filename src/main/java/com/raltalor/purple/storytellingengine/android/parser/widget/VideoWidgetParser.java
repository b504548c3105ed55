/*
 * Reads video nodes into VideoWidgetModel objects. It handles two playback attributes itself and
 * passes every other attribute, and all child nodes, to the media widget parser it extends.
 */
package com.raltalor.purple.storytellingengine.android.parser.widget;

import com.raltalor.purple.storytellingengine.android.parser.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.WidgetModel;
import com.raltalor.purple.storytellingengine.android.widget.media.video.VideoWidgetModel;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class VideoWidgetParser extends BaseMediaWidgetParser<VideoWidgetModel> {

    public VideoWidgetParser(final ParserContext context) {
        super(context);
    }

    @Override
    protected List<String> getTagNames() {
        return Collections.singletonList("video");
    }

    @Override
    protected VideoWidgetModel createWidget(final Node item) {
        // A fresh model for each node; the node itself is not read here.
        return new VideoWidgetModel();
    }

    @Override
    protected void applyAttribute(final VideoWidgetModel widget,
                                 final String name,
                                 final String value,
                                 final WidgetModel parentWidget) {
        // Both flags use parseBoolean, so only "true" in any letter case turns them on; "1" leaves
        // playOnLoad false.
        if ("playOnLoad".equals(name)) {
            widget.setPlayOnLoad(parseBoolean(value));
        } else if ("allowWindowModeToggle".equals(name)) {
            widget.setAllowWindowModeToggle(parseBoolean(value));
        } else {
            super.applyAttribute(widget, name, value, parentWidget);
        }
    }
}
