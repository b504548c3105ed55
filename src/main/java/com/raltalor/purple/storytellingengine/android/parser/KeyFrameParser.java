/*
 * Reads a keyFrame element into an AnimationKeyframe. The keyTime and timingFunction attributes
 * set when and how the frame is reached. Child elements fill in the animated values: an alpha
 * value, a transform, a pivot point and a style. The style is parsed by the registered style
 * parser with the keyframe itself as context. Unknown attributes and children are ignored and no
 * validation is done.
 */
package com.raltalor.purple.storytellingengine.android.parser;

import android.util.Pair;

import com.raltalor.purple.storytellingengine.android.widget.WidgetModel;
import com.raltalor.purple.storytellingengine.android.widget.animation.AnimationKeyframe;
import com.raltalor.purple.storytellingengine.android.widget.animation.TransformValues;
import com.raltalor.purple.storytellingengine.android.widget.Style;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Parser for keyframe nodes
 */
public class KeyFrameParser extends BaseParser<AnimationKeyframe, WidgetModel> {

    public KeyFrameParser(final ParserContext context) {
        super(context);
    }

    /**
     * Reads the value attribute of an alpha element as a float, so that attribute is expected to
     * be present.
     */
    private float parseAlpha(final Node node) {
        final Node valueNode = node.getAttributes().getNamedItem("value");
        return parseFloat(valueNode.getNodeValue());
    }

    /**
     * Reads the x and y attributes as floats and returns them as a pair, with x in first and y in
     * second; both attributes are expected on the element.
     */
    private Pair<Float, Float> parsePoint(final Node node) {
        final Node xNode = node.getAttributes().getNamedItem("x");
        final Node yNode = node.getAttributes().getNamedItem("y");

        final float x = parseFloat(xNode.getNodeValue());
        final float y = parseFloat(yNode.getNodeValue());

        return new Pair<>(x, y);
    }

    private TransformValues parseTransform(final Node node) {
        final TransformValues transform = new TransformValues();
        final NamedNodeMap attributes = node.getAttributes();

        // rotateX and rotateY are optional and leave the transform untouched when absent. The five
        // attributes read below are required, since they are dereferenced without a null check.
        final Node rotateXNode = attributes.getNamedItem("rotateX");
        if (rotateXNode != null) {
            transform.setRotationX(parseFloat(rotateXNode.getNodeValue()));
        }

        final Node rotateYNode = attributes.getNamedItem("rotateY");
        if (rotateYNode != null) {
            transform.setRotationY(parseFloat(rotateYNode.getNodeValue()));
        }

        transform.setRotation(parseFloat(attributes.getNamedItem("rotateZ").getNodeValue()));
        transform.setScaleX(parseFloat(attributes.getNamedItem("scaleX").getNodeValue()));
        transform.setScaleY(parseFloat(attributes.getNamedItem("scaleY").getNodeValue()));
        // Translations go through parseInt, so they are taken as integers, unlike the float
        // rotation and scale values.
        transform.setTranslationX(parseInt(attributes.getNamedItem("translateX").getNodeValue()));
        transform.setTranslationY(parseInt(attributes.getNamedItem("translateY").getNodeValue()));

        return transform;
    }

    @Override
    protected List<String> getTagNames() {
        return Collections.singletonList("keyFrame");
    }

    @Override
    protected AnimationKeyframe createWidget(final Node node) {
        return new AnimationKeyframe();
    }

    @Override
    protected void applyAttribute(final AnimationKeyframe widget, final String name, final String value, final WidgetModel context) {
        switch (name) {
            case "keyTime":
                widget.setTime(parseFloat(value));
                break;
            case "timingFunction":
                widget.setInterpolatorName(value);
                break;
            default:
                break;
        }
    }

    @Override
    protected void parseChild(final AnimationKeyframe widget, final String name, final Node node, final WidgetModel context) {
        switch (name) {
            case "alpha":
                widget.setAlpha(parseAlpha(node));
                break;
            case "transform":
                widget.setTransform(parseTransform(node));
                break;
            // anchorPoint and rotationCenter are treated alike and both set the pivot. If a
            // keyframe has both, whichever child is handled later overwrites the other.
            case "anchorPoint":
            case "rotationCenter":
                final Pair<Float, Float> pivotPoint = parsePoint(node);
                widget.setPivotX(pivotPoint.first);
                widget.setPivotY(pivotPoint.second);
                break;
            case "style":
                // The style parser receives this keyframe as its context, and the whole parsed
                // Style is stored through setBackgroundColor.
                BaseParser<Style, AnimationKeyframe> parser = (BaseParser<Style, AnimationKeyframe>) parsers.getParser("style");
                Style style = parser.parse(node, widget);
                widget.setBackgroundColor(style);
                break;
            default:
                break;
        }
    }

    @Override
    protected void validate(final WidgetModel context, final AnimationKeyframe widget) {

    }
}
