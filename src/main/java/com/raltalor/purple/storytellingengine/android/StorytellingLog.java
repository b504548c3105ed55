/*
 * Collects warnings and errors as LogMessage objects made through a builder, stores each in a list
 * and also sends it to an SLF4J logger. Both log and getMessages lock the same instance, so
 * messages from several threads keep the order in which they arrived.
 */
package com.raltalor.purple.storytellingengine.android;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The log of an engine: the problems found while parsing and playing a content, kept so that they can be shown.
 */
public class StorytellingLog {

    private static final Logger LOG = LoggerFactory.getLogger(StorytellingLog.class);

    private final List<LogMessage> messages = new ArrayList<>();

    public synchronized void log(LogMessage message) {
        messages.add(message);
        // ERROR goes to the SLF4J error level; every other level, which here can only be WARN,
        // goes to warn.
        if (message.getLevel() == LogMessage.LogLevel.ERROR) {
            LOG.error("{}: {}", message.getTag(), message.getText());
        } else {
            LOG.warn("{}: {}", message.getTag(), message.getText());
        }
    }

    public synchronized List<LogMessage> getMessages() {
        // Returns a copy, so callers can iterate over it while other threads keep logging.
        return new ArrayList<>(messages);
    }

    public static class LogMessage {

        public enum LogLevel {
            WARN,
            ERROR
        }

        private final String tag;
        private final LogLevel level;
        private final String text;

        private LogMessage(String tag, LogLevel level, String text) {
            this.tag = tag;
            this.level = level;
            this.text = text;
        }

        public static Builder builder(String tag) {
            return new Builder(tag);
        }

        public String getTag() {
            return tag;
        }

        public LogLevel getLevel() {
            return level;
        }

        public String getText() {
            return text;
        }

        public static class Builder {

            private final String tag;
            /**
             * A message built without a call to level() is a warning.
             */
            private LogLevel level = LogLevel.WARN;
            private String text;

            private Builder(String tag) {
                this.tag = tag;
            }

            public Builder level(LogLevel level) {
                this.level = level;
                return this;
            }

            public Builder message(String format, Object... args) {
                // With no arguments the format is kept as written, so a text such as "50% done" is
                // not passed through String.format; with arguments, ("%d ids", 3) becomes "3 ids".
                this.text = args.length == 0 ? format : String.format(format, args);
                return this;
            }

            public LogMessage build() {
                return new LogMessage(tag, level, text);
            }
        }
    }
}
