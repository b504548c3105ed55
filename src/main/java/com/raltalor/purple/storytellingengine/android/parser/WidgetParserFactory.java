package com.raltalor.purple.storytellingengine.android.parser;

/**
 * Gives the parser of a node of the storytelling document by the node's name.
 */
public interface WidgetParserFactory {

    <R extends BaseParser<?, ?>> R getParser(String name);
}
