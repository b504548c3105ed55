/*
 * Turns the four audio element names into AudioItem actions. createAction stores a numeric code
 * for the element in the item's position, applyAttribute copies audioID into the URI, and validate
 * reports an error when no URI was set. The codes written in createAction and read back by
 * actionName must stay in step, because validate names the action from that code.
 */
package com.raltalor.purple.storytellingengine.android.parser.action;

import android.text.TextUtils;

import com.raltalor.purple.storytellingengine.android.StorytellingLog;
import com.raltalor.purple.storytellingengine.android.parser.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.media.audio.AudioItem;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Node;

public class AudioActionParser extends BaseActionParser<AudioItem> {

    private static final Logger log = LoggerFactory.getLogger(AudioActionParser.class);

    public AudioActionParser(ParserContext parserContext) {
        super(parserContext);
    }

    @Override
    protected List<String> getActionNames() {
        // The order here is not the code order: in createAction stopAudio is code 2 and pauseAudio
        // is code 3.
        return Arrays.asList(
            "playAudio",
            "pauseAudio",
            "stopAudio",
            "rewindAudio"
        );
    }

    @Override
    protected AudioItem createAction(final Node node) {
        AudioItem action = new AudioItem();
        final String nodeName = node.getNodeName();
        // Codes are playAudio 1, stopAudio 2, pauseAudio 3 and rewindAudio 4, so an element named
        // stopAudio gets position 2.
        if ("playAudio".equals(nodeName)) {
            action.setPosition(1);
        } else if ("stopAudio".equals(nodeName)) {
            action.setPosition(2);
        } else if ("pauseAudio".equals(nodeName)) {
            action.setPosition(3);
        } else if ("rewindAudio".equals(nodeName)) {
            action.setPosition(4);
        } else {
            // An unlisted name only logs a warning and still returns the item, with its position
            // left at whatever AudioItem starts with.
            log.warn("Unknown audio action: {}", node);
        }
        return action;
    }

    @Override
    protected void applyAttribute(AudioItem action, String key, String value, STWidget widget) {
        // The audioID attribute is stored as the item's URI, and every other key is passed to the
        // superclass.
        if ("audioID".equals(key)) {
            action.setUri(value);
        } else {
            super.applyAttribute(action, key, value, widget);
        }
    }

    @Override
    protected void validate(final STWidget widget, final AudioItem action) {
        if (TextUtils.isEmpty(action.getUri())) {
            final StorytellingLog.LogMessage message = StorytellingLog.LogMessage.builder(AudioActionParser.class.getSimpleName())
                    .level(StorytellingLog.LogMessage.LogLevel.ERROR)
                    .message("%s action has no valid audioId for widget %s", actionName(action.getPosition()), widget.getId())
                    .build();
            actionLogger.log(message);
        }
    }

    /**
     * Reverses the createAction mapping and is used only for the error text in validate. A
     * position outside 1 to 4 throws IllegalStateException, which would surface while validating
     * an item that has no URI.
     */
    private static String actionName(int position) {
        switch (position) {
            case 1:
                return "playAudio";
            case 2:
                return "stopAudio";
            case 3:
                return "pauseAudio";
            case 4:
                return "rewindAudio";
            default:
                throw new IllegalStateException("Unknown action id");
        }
    }
}
