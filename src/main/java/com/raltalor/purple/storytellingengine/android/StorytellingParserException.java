package com.raltalor.purple.storytellingengine.android;

import java.io.IOException;

/**
 * A storytelling document could not be read or parsed.
 */
public class StorytellingParserException extends IOException {

    public StorytellingParserException(final Throwable cause) {
        super(cause);
    }

    public StorytellingParserException(final String message) {
        super(message);
    }
}
