/*
 * Reads a stage node into a Stage. Its own attributes set scrolling, visibility and scale values.
 * Each element child becomes a scene or a transition, depending on which registered parser its
 * node name maps to. Scenes are added in document order with the stage as their parent; anything
 * else goes to the actions widget parser it extends.
 */
package com.raltalor.purple.storytellingengine.android.parser.widget;

import com.raltalor.purple.storytellingengine.android.parser.BaseParser;
import com.raltalor.purple.storytellingengine.android.parser.ParserContext;
import com.raltalor.purple.storytellingengine.android.parser.transition.AbstractTransitionParser;
import com.raltalor.purple.storytellingengine.android.widget.WidgetModel;
import com.raltalor.purple.storytellingengine.android.widget.scene.ContainerWidget;
import com.raltalor.purple.storytellingengine.android.widget.stage.ScrollingOptions;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.TransitionOptions;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

import app.stage.Stage;

/**
 * Parser of a stage: the document's root (or a nested stage) with its scenes and the transitions between them.
 */
public class StageWidgetParser extends ActionsWidgetParser<Stage> {

    public StageWidgetParser(final ParserContext context) {
        super(context);
    }

    @Override
    protected List<String> getTagNames() {
        return Collections.singletonList("stage");
    }

    @Override
    protected Stage createWidget(final Node item) {
        return new Stage();
    }

    @Override
    protected void applyAttribute(final Stage stage,
                                 final String name,
                                 final String value,
                                 final WidgetModel parentWidget) {
        if ("scrollable".equals(name)) {
            // parseBoolean accepts only "true" in any letter case, so "yes" or an empty value
            // gives false.
            stage.setScrollable(parseBoolean(value));
        } else if ("scrolling".equals(name)) {
            stage.setScrollingOptions(ScrollingOptions.parse(value));
        } else if ("loop".equals(name)) {
            stage.setVisible(parseBoolean(value));
        } else if ("startScale".equals(name)) {
            // Parse errors are not caught: a value such as "1,5" makes Float.parseFloat throw
            // NumberFormatException out of parse.
            stage.setStartScale(parseFloat(value));
        } else if ("endScale".equals(name)) {
            stage.setEndScale(parseFloat(value));
        } else {
            super.applyAttribute(stage, name, value, parentWidget);
        }
    }

    @Override
    protected void parseChild(final Stage stage,
                             final String name,
                             final Node item,
                             final WidgetModel parentWidget) {
        final BaseParser<?, ?> parser = parsers.getParser(name);
        // The parser is looked up by the child's node name; a name with no parser gives null and
        // falls through to the superclass.
        if (parser instanceof SceneWidgetParser) {
            final ContainerWidget scene = ((SceneWidgetParser) parser).parse(item, stage);
            // The scene parser already received the stage as its parent argument, but setParent
            // links the scene to the stage explicitly before it is added.
            scene.setParent(stage);
            stage.addScene(scene);
        } else if (parser instanceof AbstractTransitionParser) {
            final TransitionOptions transition = ((AbstractTransitionParser<?>) parser).parse(item, stage);
            stage.addTransition(transition);
        } else {
            super.parseChild(stage, name, item, parentWidget);
        }
    }
}
