/*
 * Builds the parser registry for one engine. It first gives ParserContext the engine's log and
 * debug flag, then creates one parser for each widget, supporting node, action and transition
 * type, and registers each parser under the node names it reports. Every parser receives this same
 * object, so parsers find each other through it by node name and share its set of registered ids.
 * The registry is complete once the constructor returns.
 */
package com.raltalor.purple.storytellingengine.android.parser;

import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.parser.action.AudioActionParser;
import com.raltalor.purple.storytellingengine.android.parser.action.CloseAllPopupsActionParser;
import com.raltalor.purple.storytellingengine.android.parser.action.JumpToNextSceneActionParser;
import com.raltalor.purple.storytellingengine.android.parser.action.JumpToPageActionParser;
import com.raltalor.purple.storytellingengine.android.parser.action.JumpToPreviousSceneActionParser;
import com.raltalor.purple.storytellingengine.android.parser.action.JumpToSceneActionParser;
import com.raltalor.purple.storytellingengine.android.parser.action.OpenActionParser;
import com.raltalor.purple.storytellingengine.android.parser.action.OpenActionUrlActionParser;
import com.raltalor.purple.storytellingengine.android.parser.action.OpenFileActionParser;
import com.raltalor.purple.storytellingengine.android.parser.action.OpenWebUrlActionParser;
import com.raltalor.purple.storytellingengine.android.parser.action.TogglePopupActionParser;
import com.raltalor.purple.storytellingengine.android.parser.transition.CrossFadeTransitionParser;
import com.raltalor.purple.storytellingengine.android.parser.transition.FadeThroughColorTransitionParser;
import com.raltalor.purple.storytellingengine.android.parser.transition.ParallaxTransitionParser;
import com.raltalor.purple.storytellingengine.android.parser.transition.SwitchTransitionParser;
import com.raltalor.purple.storytellingengine.android.parser.widget.AudioWidgetParser;
import com.raltalor.purple.storytellingengine.android.parser.widget.ImageWidgetParser;
import com.raltalor.purple.storytellingengine.android.parser.widget.PdfWidgetParser;
import com.raltalor.purple.storytellingengine.android.parser.widget.TextWidgetParser;
import com.raltalor.purple.storytellingengine.android.parser.widget.WebViewWidgetParser;
import com.raltalor.purple.storytellingengine.android.parser.widget.PopupWidgetParser;
import com.raltalor.purple.storytellingengine.android.parser.widget.RectWidgetParser;
import com.raltalor.purple.storytellingengine.android.parser.widget.SceneWidgetParser;
import com.raltalor.purple.storytellingengine.android.parser.widget.StageWidgetParser;
import com.raltalor.purple.storytellingengine.android.parser.widget.VideoWidgetParser;

/**
 * The parsers of every node of a storytelling document, for one engine (its log, and unknown attributes logged
 * in debug).
 */
public class DefaultWidgetParserFactory extends ParserContext implements WidgetParserFactory {

    public DefaultWidgetParserFactory(final StorytellingContext engine) {
        // The superclass call sets the log and the unknown-attribute flag first. Each parser's
        // BaseParser constructor reads both from this object, so they must be set before any
        // addParser call. Debug mode turns on logging of unknown attributes.
        super(engine.getLog(), engine.isDebug());

        // Widget parsers. addParser stores a parser under each of its names in a HashMap, so if
        // two parsers reported the same node name, the one added later would replace the earlier
        // one.
        addParser(new StageWidgetParser(this));
        addParser(new SceneWidgetParser(this));
        addParser(new PopupWidgetParser(this));
        addParser(new ImageWidgetParser(this));
        addParser(new RectWidgetParser(this));
        addParser(new PdfWidgetParser(this));
        addParser(new TextWidgetParser(this));
        addParser(new WebViewWidgetParser(this));
        addParser(new AudioWidgetParser(this));
        addParser(new VideoWidgetParser(this));

        // Parsers for the nodes a widget carries besides child widgets: events, styles, signal
        // inputs, markers, and key-frame animations with their key frames.
        addParser(new EventParser(this));
        addParser(new StyleParser(this));
        addParser(new SignalInputParser(this));
        addParser(new MarkerParser(this));
        addParser(new KeyFrameAnimationParser(this));
        addParser(new KeyFrameParser(this));

        // Action parsers, one for each type of action node that an event can contain.
        addParser(new AudioActionParser(this));
        addParser(new CloseAllPopupsActionParser(this));
        addParser(new JumpToNextSceneActionParser(this));
        addParser(new JumpToPageActionParser(this));
        addParser(new JumpToPreviousSceneActionParser(this));
        addParser(new JumpToSceneActionParser(this));
        addParser(new OpenActionParser(this));
        addParser(new OpenActionUrlActionParser(this));
        addParser(new OpenFileActionParser(this));
        addParser(new OpenWebUrlActionParser(this));
        addParser(new TogglePopupActionParser(this));

        // Transition parsers. The stage parser treats any AbstractTransitionParser it finds under
        // a child node's name as the parser of a transition.
        addParser(new CrossFadeTransitionParser(this));
        addParser(new FadeThroughColorTransitionParser(this));
        addParser(new ParallaxTransitionParser(this));
        addParser(new SwitchTransitionParser(this));
    }
}
