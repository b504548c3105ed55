/*
 * Turns a keyFrameAnimation element into an AnimationTrack. The duration, timingFunction and loop
 * attributes set the track's timing. Each keyFrame child is delegated to the parser registered
 * under keyFrame, and its results are appended as keyframes. No checks are made on the finished
 * track.
 */
package com.raltalor.purple.storytellingengine.android.parser;

import com.raltalor.purple.storytellingengine.android.widget.WidgetModel;
import com.raltalor.purple.storytellingengine.android.widget.animation.AnimationKeyframe;
import com.raltalor.purple.storytellingengine.android.widget.animation.AnimationTrack;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

/**
 * Parser for keyFrameAnimation nodes
 */
public class KeyFrameAnimationParser extends BaseParser<AnimationTrack, WidgetModel> {

    public KeyFrameAnimationParser(final ParserContext context) {
        super(context);
    }

    @Override
    protected List<String> getTagNames() {
        return Collections.singletonList("keyFrameAnimation");
    }

    @Override
    protected AnimationTrack createWidget(final Node node) {
        return new AnimationTrack();
    }

    @Override
    protected void applyAttribute(final AnimationTrack widget, final String name, final String value, final WidgetModel context) {
        // duration is parsed as a double, while timingFunction and loop are handed to the track as
        // raw strings.
        switch (name) {
            case "duration":
                widget.setDuration(parseDouble(value));
                break;
            case "timingFunction":
                widget.setInterpolator(value);
                break;
            case "loop":
                widget.setRepeat(value);
                break;
            default:
                break;
        }
    }

    @Override
    protected void parseChild(final AnimationTrack widget, final String name, final Node node, final WidgetModel context) {
        // Children with other names are ignored. The keyFrame parser gets the same widget model as
        // context, and a null keyframe is dropped rather than added.
        if ("keyFrame".equals(name)) {
            BaseParser<AnimationKeyframe, WidgetModel> parser = (BaseParser<AnimationKeyframe, WidgetModel>) parsers.getParser("keyFrame");
            AnimationKeyframe parsedKeyframe = parser.parse(node, context);
            if (parsedKeyframe != null) {
                widget.addKeyframe(parsedKeyframe);
            }
        }
    }

    @Override
    protected void validate(final WidgetModel context, final AnimationTrack widget) {

    }
}
