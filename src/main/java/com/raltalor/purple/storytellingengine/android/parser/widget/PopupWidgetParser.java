/*
 * Parses popup elements into PopupWidget, handling fade durations, background color, stage
 * interaction and fullscreen mode. After the base parse, it pins the view position and zeroes
 * child Z offsets in any fullscreen mode other than OFF. In FILL_TO_WIDTH mode it makes sure the
 * first child is a Stage, wrapping the children in a new Stage and ContainerWidget when it is not.
 * That Stage then gets X and Y scrolling, keeping any paging and hide flags it already had.
 */
package com.raltalor.purple.storytellingengine.android.parser.widget;

import com.raltalor.purple.storytellingengine.android.widget.popup.PopupWidget;
import com.raltalor.purple.storytellingengine.android.widget.scene.ContainerWidget;
import app.stage.Stage;

import com.raltalor.purple.storytellingengine.android.parser.ParserContext;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.WidgetModel;
import com.raltalor.purple.storytellingengine.android.widget.popup.FullscreenMode;
import com.raltalor.purple.storytellingengine.android.widget.stage.ScrollingOptions;
import com.raltalor.purple.storytellingengine.android.widget.stage.transition.SwitchTransition;

import java.util.Collections;
import java.util.List;

import org.w3c.dom.Node;

public class PopupWidgetParser extends ContainerWidgetParser<PopupWidget> {

    public PopupWidgetParser(final ParserContext context) {
        super(context);
    }

    @Override
    protected List<String> getTagNames() {
        return Collections.singletonList("popup");
    }

    @Override
    protected PopupWidget createWidget(final Node item) {
        return new PopupWidget();
    }

    /**
     * Parses the popup and post-processes its view position and children.
     */
    @Override
    public PopupWidget parse(final Node item, final WidgetModel parent) {
        // The steps below work on the popup returned by the base parse, with its attributes and
        // children already set. Any viewPosition attribute is overwritten with 1000.
        final PopupWidget popup = super.parse(item, parent);
        // Force the view position of the popup.
        popup.setViewPosition(1000);
        // Reset the Z value of the children for fullscreen popups.
        final FullscreenMode fullscreenMode = popup.getFullscreenMode();
        // Every mode except OFF sets each child's Z offset to 0, which is the same field the
        // rotationZ attribute is stored in.
        if (fullscreenMode != FullscreenMode.OFF) {
            final List<STWidget> children = popup.getChildren();
            for (int i = 0, count = children.size(); i < count; i++) {
                children.get(i).setOffsetZ(0F);
            }
        }
        // In FILL_TO_WIDTH mode, wrap the children in a stage unless the first child already is one,
        // so that scrolling can be enabled.
        final List<STWidget> children = popup.getChildren();
        // With no children, wrapping and scrolling are skipped even in FILL_TO_WIDTH.
        if (fullscreenMode == FullscreenMode.FILL_TO_WIDTH && !children.isEmpty()) {
            WidgetModel child = children.get(0);
            // Only the first child's type decides this. A Stage is used directly; otherwise the
            // whole child list moves into a new wrapper.
            if (!(child instanceof Stage)) {
                // Create the wrapping stage
                final Stage stage = new Stage();
                final ContainerWidget scene = new ContainerWidget();
                stage.addScene(scene);
                stage.setParent(popup);
                // Ids are built from the popup id, so a popup with id menu yields
                // menu_popup_wrapper_stage and menu_popup_wrapper_scene.
                stage.setId(popup.getId() + "_popup_wrapper_stage");
                // The wrapper stage copies its width, height and content sizes from the first
                // child only.
                stage.setWidth(child.getWidth());
                stage.setContentsWidth(child.getContentsWidth());
                stage.setHeight(child.getHeight());
                stage.setContentsHeight(child.getContentsHeight());
                // Add switch transition
                stage.addTransition(new SwitchTransition());
                // Move children
                scene.setChildren(children);
                // Attach the scene to the stage
                scene.setParent(stage);
                scene.setId(popup.getId() + "_popup_wrapper_scene");
                // Only the first child is moved to 0,0 and given the scene as parent. The other
                // moved children keep their positions and parent.
                child.setX(0);
                child.setY(0);
                child.setParent(scene);
                // Replace the popup's children with the stage
                popup.setChildren(Collections.singletonList(stage));
                // From here, child refers to the wrapper, so the scrolling step below applies to
                // it.
                child = stage;
            }
            final Stage stage = (Stage) child;

            // Force X/Y scrolling
            final ScrollingOptions scrollingOptions = stage.getScrollingOptions();
            // Existing options keep their paging and hide flags but their direction is replaced
            // with X_Y. Without options, paging and both hide flags are off.
            if (scrollingOptions != null) {
                stage.setScrollingOptions(new ScrollingOptions(
                        ScrollingOptions.ScrollingDirection.X_Y,
                        scrollingOptions.getPagingEnabled(),
                        scrollingOptions.getHideX(),
                        scrollingOptions.getHideY()
                ));
            } else {
                stage.setScrollingOptions(new ScrollingOptions(ScrollingOptions.ScrollingDirection.X_Y, false, false, false));
            }
        }
        return popup;
    }

    @Override
    protected void applyAttribute(final PopupWidget popup,
                                 final String name,
                                 final String value,
                                 final WidgetModel parentWidget) {
        if ("fadeInDuration".equals(name)) {
            popup.setFadeInDuration(parseFloat(value));
        } else if ("fadeOutDuration".equals(name)) {
            popup.setFadeOutDuration(parseFloat(value));
        } else if ("backgroundColor".equals(name)) {
            popup.setBackgroundColor(value);
        } else if ("enableStageInteraction".equals(name)) {
            popup.setStageInteractionEnabled(parseBoolean(value));
        } else if ("fullscreenMode".equals(name)) {
            popup.setFullscreenMode(FullscreenMode.parse(value));
        } else {
            super.applyAttribute(popup, name, value, parentWidget);
        }
    }
}
