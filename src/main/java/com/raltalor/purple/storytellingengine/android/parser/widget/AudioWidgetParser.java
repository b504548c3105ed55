/*
 * Reads audio nodes. It only names the tag and creates an empty AudioWidget; every attribute and
 * child node is left to the media widget parser it extends.
 */
package com.raltalor.purple.storytellingengine.android.parser.widget;

import com.raltalor.purple.storytellingengine.android.parser.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.media.audio.AudioWidget;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class AudioWidgetParser extends BaseMediaWidgetParser<AudioWidget> {

    public AudioWidgetParser(final ParserContext context) {
        super(context);
    }

    @Override
    protected List<String> getTagNames() {
        return Collections.singletonList("audio");
    }

    @Override
    protected AudioWidget createWidget(final Node item) {
        // The node is not read here; its attributes and children are applied after the widget is
        // created.
        return new AudioWidget();
    }
}
