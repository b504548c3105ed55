package com.raltalor.purple.storytellingengine.android.parser;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * What the parsers of one document share: the parsers by node name, the widget ids
 * already seen and the log the problems go to.
 */
public class ParserContext {

    private final Map<String, BaseParser<?, ?>> parsers = new HashMap<>();

    private final Set<String> ids = new HashSet<>();

    private final StorytellingLog log;

    private final boolean logUnknownAttributes;

    public ParserContext(final StorytellingLog log, final boolean logUnknownAttributes) {
        this.log = log;
        this.logUnknownAttributes = logUnknownAttributes;
    }

    /**
     * Registers the parser for each of its node names.
     */
    public void addParser(final BaseParser<?, ?> parser) {
        for (final String name : parser.getTagNames()) {
            parsers.put(name, parser);
        }
    }

    public <R extends BaseParser<?, ?>> R getParser(final String name) {
        return (R) parsers.get(name);
    }

    public Set<String> getIds() {
        return Collections.unmodifiableSet(ids);
    }

    public void register(final String id) {
        ids.add(id);
    }

    public StorytellingLog getLog() {
        return log;
    }

    public boolean isLogUnknownAttributes() {
        return logUnknownAttributes;
    }
}
