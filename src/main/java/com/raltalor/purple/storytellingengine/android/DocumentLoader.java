/*
 * Loads a stage: opens the URL through the config's content provider and parses the stream into a
 * Stage; try-with-resources closes the stream even when parsing throws.
 */
package com.raltalor.purple.storytellingengine.android;

import app.stage.Stage;

import java.io.IOException;
import java.io.InputStream;

class DocumentLoader {

    private final StorytellingContext context;

    private final EngineConfig config;

    DocumentLoader(StorytellingContext context) {
        this.context = context;
        this.config = context.getResources();
    }

    public Stage load(String url) throws IOException {
        try (InputStream steam = config.getContentProvider().openStream(url)) {
            return StorytellingXmlParser.parse(context, steam);
        }
    }

}
