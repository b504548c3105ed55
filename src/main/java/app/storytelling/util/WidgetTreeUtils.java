package app.storytelling.util;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import app.stage.Stage;

import com.raltalor.purple.storytellingengine.android.view.ZoomablePagingScrollView;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.STWidget;
import com.raltalor.purple.storytellingengine.android.widget.IssuePagerConfiguration;
import com.raltalor.purple.storytellingengine.android.widget.WidgetContainerController;
import com.raltalor.purple.storytellingengine.android.widget.WidgetGroup;
import com.raltalor.purple.storytellingengine.android.widget.WidgetModel;
import com.raltalor.purple.storytellingengine.android.widget.WidgetTrigger;
import com.raltalor.purple.storytellingengine.android.widget.popup.PopupController;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageController;

import com.raltalor.purple.storytellingengine.android.widget.pdf.PdfWidget;
import com.raltalor.purple.storytellingengine.android.widget.scene.ContainerWidget;
import com.raltalor.purple.storytellingengine.android.widget.scene.ImageWidgetController;
import layout.LayoutMode2;
import layout.DefaultLayout;
import layout.FitInsideLayout;
import layout.FitContainerLayout;
import layout.PdfLayout;
import layout.MagazineLayout;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

public final class WidgetTreeUtils {

    private WidgetTreeUtils() {
    }

    /**
     * Removes referenced widgets from the structure tree.
     *
     * @throws IllegalStateException if a referenced widget is attached to an unsupported parent
     */
    public static Stage attachReferencedWidgets(final Stage stage) {
        // All PdfWidgets are collected before anything is removed, so removals never alter a child
        // list while it is being walked. The stage is changed in place and returned.
        final List<PdfWidget> childWidgets = WidgetTreeUtils.collectDescendantsOfType(stage, PdfWidget.class);
        for (int i = 0; i < childWidgets.size(); i++) {
            final PdfWidget widget = childWidgets.get(i);
            final String referenceId = widget.getReferenceId();
            if (widget.isEnabled() && !TextUtils.isEmpty(referenceId)) {
                // findWidgetById only descends through Stage scenes and ContainerWidget children.
                // A reference that is not found, or that is not an STWidget, is ignored.
                final WidgetModel referencedWidget = WidgetTreeUtils.findWidgetById(stage, referenceId);
                if (referencedWidget instanceof STWidget) {
                    final WidgetModel parent = referencedWidget.getParent();
                    if (parent instanceof WidgetGroup) {
                        final WidgetGroup parentGroup = (WidgetGroup) parent;
                        parentGroup.removeChild((STWidget) referencedWidget);
                    } else {
                        // A null parent also ends up here.
                        throw new IllegalStateException("Widget has an invalid parent " + parent);
                    }
                }
            }
        }
        return stage;
    }

    /**
     * Collects the nearest ancestor first. Unlike isRectVisibleInScrollViews, it does not stop at
     * a StorytellingView and climbs until the parent is null.
     */
    public static List<ZoomablePagingScrollView> findPagingScrollAncestors(final View view) {
        final List<ZoomablePagingScrollView> result = new ArrayList<>();
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent instanceof ZoomablePagingScrollView) {
                result.add((ZoomablePagingScrollView) parent);
            }
            parent = parent.getParent();
        }
        return result;
    }

    /**
     * Finds all ancestors of a given {@link View} that are of a given {@code viewClass} or extend it.
     *
     * @param view       the {@link View} to start at
     * @param viewClass  the base type of the ancestor to search for
     * @param <ViewType> type of the ancestor to search for
     * @return a list of ancestors of type {@code ViewType}
     */
    public static <ViewType extends View> List<ViewType> findAncestorsOfType(
            final View view,
            final Class<ViewType> viewClass) {
        final List<ViewType> result = new ArrayList<>();
        ViewParent parent = view.getParent();
        while (parent != null) {
            // Subclasses of viewClass also match; the nearest ancestor comes first.
            if (viewClass.isAssignableFrom(parent.getClass())) {
                @SuppressWarnings("unchecked") final ViewType typedMatch = (ViewType) parent;
                result.add(typedMatch);
            }
            parent = parent.getParent();
        }
        return result;
    }

    /**
     * Finds a child {@link WidgetTrigger} by its id.
     *
     * @param structureWidget the {@link WidgetModel} to search in
     * @param triggerId       the id of the target {@link WidgetTrigger}
     * @return the first {@link WidgetTrigger} which matches the given {@code triggerId} or null
     */
    public static WidgetTrigger findChildByName(final WidgetModel structureWidget, final String triggerId) {
        WidgetTrigger result = null;
        final List<WidgetTrigger> children = structureWidget.getTriggers();
        for (int i = 0, childrenSize = children.size(); i < childrenSize; i++) {
            WidgetTrigger trigger = children.get(i);
            // A null triggerId throws here. The first match in getTriggers order wins.
            if (triggerId.equals(trigger.getId())) {
                result = trigger;
                break;
            }
        }
        return result;
    }

    /**
     * Finds a {@link WidgetModel} by its alias.
     *
     * @param structureWidget the {@link WidgetModel} to search in
     * @param widgetName      the alias of the target widget
     * @return the first {@link WidgetModel} which matches the given {@code widgetName} or null
     */
    public static WidgetModel findWidgetByName(final WidgetModel structureWidget, final String widgetName) {
        // Depth-first search with the node itself checked before its scenes or children; a null
        // widgetName throws.
        if (widgetName.equals(structureWidget.getAlias())) {
            return structureWidget;
        }
        if (structureWidget instanceof Stage) {
            final List<ContainerWidget> sceneWidgets = ((Stage) structureWidget).getScenes();
            for (ContainerWidget scene : sceneWidgets) {
                final WidgetModel result = findWidgetByName(scene, widgetName);
                if (result != null) {
                    return result;
                }
            }
        }
        if (structureWidget instanceof ContainerWidget) {
            final List<STWidget> childWidgets = ((ContainerWidget) structureWidget).getChildWidgets();
            for (Object childWidget : childWidgets) {
                final STWidget child = (STWidget) childWidget;
                final WidgetModel result = findWidgetByName(child, widgetName);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Finds a {@link WidgetModel} by its id.
     *
     * @param structureWidget the {@link WidgetModel} to search in
     * @param widgetId        the id of the target {@link WidgetModel}
     * @return the first {@link WidgetModel} which matches the given {@code widgetId} or null
     */
    public static WidgetModel findWidgetById(final WidgetModel structureWidget, final String widgetId) {
        // Same traversal as findWidgetByName but compares ids; a null widgetId throws.
        if (widgetId.equals(structureWidget.getId())) {
            return structureWidget;
        }
        if (structureWidget instanceof Stage) {
            final List<ContainerWidget> sceneWidgets = ((Stage) structureWidget).getScenes();
            for (ContainerWidget scene : sceneWidgets) {
                final WidgetModel result = findWidgetById(scene, widgetId);
                if (result != null) {
                    return result;
                }
            }
        }
        if (structureWidget instanceof ContainerWidget) {
            final List<STWidget> childWidgets = ((ContainerWidget) structureWidget).getChildWidgets();
            for (Object childWidget : childWidgets) {
                final STWidget child = (STWidget) childWidget;
                final WidgetModel result = findWidgetById(child, widgetId);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Find the {@link AbstractWidgetController} that controls the widget with the given {@code widgetId}.
     *
     * @param controller the root controller to search in
     * @param widgetId   the id of the target {@link AbstractWidgetController}
     * @return the corresponding {@link AbstractWidgetController} or {@code null}
     */
    public static AbstractWidgetController<? extends WidgetModel, ? extends View> findControllerById(
            final AbstractWidgetController<? extends WidgetModel, ? extends View> controller,
            final String widgetId
    ) {
        // The widget id must not be null. The first match follows the iteration order of the
        // children maps. A controller that is a WidgetContainerController never has its scene
        // controllers searched.
        if (controller.getWidget().getId().equals(widgetId)) {
            return controller;
        }
        if (controller instanceof WidgetContainerController) {
            final Iterable<AbstractWidgetController<? extends WidgetModel, ? extends View>> controllers =
                    ((WidgetContainerController) controller).getChildren().values();
            for (final AbstractWidgetController<? extends WidgetModel, ? extends View> childController : controllers) {
                final AbstractWidgetController<? extends WidgetModel, ? extends View> result =
                        WidgetTreeUtils.findControllerById(childController, widgetId);
                if (result != null) {
                    return result;
                }
            }
        } else if (controller instanceof StageController) {
            final Iterable<ImageWidgetController> controllers = ((StageController) controller).getSceneControllers().values();
            for (final ImageWidgetController childController : controllers) {
                final AbstractWidgetController<? extends WidgetModel, ? extends View> result =
                        WidgetTreeUtils.findControllerById(childController, widgetId);
                if (result != null) {
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * Collects all descendants of a given structure widget that are of a given {@code widgetClass} or extend it.
     *
     * @param structureWidget the {@link WidgetModel} to start collecting at
     * @param widgetClass     the base type of the descendants to collect
     * @param <WidgetType>    type of the widgets to collect
     * @return a list of descendants of {@code structureWidget} that are of type {@code WidgetType}
     */
    public static <WidgetType> List<WidgetType> collectDescendantsOfType(
            final WidgetModel structureWidget,
            final Class<WidgetType> widgetClass) {
        // Pre-order: a matching node comes before its descendants. The capacity of 30 is only a
        // sizing hint. A WidgetGroup's children are used instead of a Stage's scenes when both
        // apply.
        final List<WidgetType> result = new ArrayList<>(30);
        if (widgetClass.isAssignableFrom(structureWidget.getClass())) {
            @SuppressWarnings("unchecked") final WidgetType typedWidget = (WidgetType) structureWidget;
            result.add(typedWidget);
        }
        if (structureWidget instanceof WidgetGroup) {
            final List<STWidget> children = ((WidgetGroup) structureWidget).getChildWidgets();
            for (int i = 0; i < children.size(); i++) {
                final STWidget childWidget = children.get(i);
                result.addAll(collectDescendantsOfType(childWidget, widgetClass));
            }
        } else if (structureWidget instanceof Stage) {
            final List<ContainerWidget> scenes = ((Stage) structureWidget).getScenes();
            for (int i = 0; i < scenes.size(); i++) {
                final ContainerWidget scene = scenes.get(i);
                result.addAll(collectDescendantsOfType(scene, widgetClass));
            }
        }
        return result;
    }

    /**
     * Collects the stage controllers among the direct children of the given controller,
     * including those held by child popup controllers.
     *
     * @param controller the controller to collect the stage controllers from
     * @return the stage controllers found
     */
    public static List<StageController> collectStages(final ImageWidgetController controller) {
        final List<StageController> result = new ArrayList<>();
        for (final AbstractWidgetController<? extends WidgetModel, ? extends View> c : controller.getChildren().values()) {
            if (c instanceof PopupController) {
                @SuppressWarnings("unchecked")
                final Map<String, AbstractWidgetController<? extends WidgetModel, ? extends View>> children =
                        ((PopupController) c).getChildren();
                // Looks only one level into a popup, and stages nested deeper are not collected.
                if (!children.isEmpty()) {
                    for (final AbstractWidgetController<? extends WidgetModel, ? extends View> c2 : children.values()) {
                        if (c2 instanceof StageController) {
                            result.add((StageController) c2);
                        }
                    }
                }
            } else if (c instanceof StageController) {
                result.add((StageController) c);
            }
        }
        return result;
    }

    /**
     * Climbs to the topmost widget and returns that Stage's background configuration. It throws if
     * the root, which may be the given widget itself, is not a Stage.
     */
    public static IssuePagerConfiguration findRootStage(final WidgetModel structureWidget) {
        WidgetModel parent = structureWidget;
        while (parent.getParent() != null) {
            parent = parent.getParent();
        }
        if (parent instanceof Stage) {
            return ((Stage) parent).getBackground();
        } else {
            throw new IllegalStateException("Root widget is not a STStage");
        }
    }

    public static Deque<ContainerWidget> getParentChain(final ContainerWidget structureWidget) {
        WidgetModel current = structureWidget;
        final Deque<ContainerWidget> result = new ArrayDeque<>();
        // push adds at the front, so iteration yields the outermost container first and the given
        // widget last. For scene A, container B, widget C, the order is A, B, C. Non-container
        // ancestors are skipped.
        result.push(structureWidget);
        while (current.getParent() != null) {
            if (current.getParent() instanceof ContainerWidget) {
                result.push((ContainerWidget) current.getParent());
            }
            current = current.getParent();
        }
        return result;
    }

    public static ContainerWidget findNearestContainer(final WidgetModel structureWidget) {
        // Starts at the parent, so the widget itself is never returned; returns null when no
        // ancestor is a container.
        WidgetModel parent = structureWidget.getParent();
        while (parent != null) {
            if (parent instanceof ContainerWidget) {
                return ((ContainerWidget) parent);
            }
            parent = parent.getParent();
        }
        return null;
    }
    
    /**
     * Creates a new {@link LayoutMode2} instance for the given layout name.
     *
     * @param layout the layout name
     * @return the {@link LayoutMode2} instance
     */
    public static LayoutMode2 createLayoutForName(final String layout) {
        // Matching ignores case. A null, empty or unknown name falls back to DefaultLayout, and a
        // new instance is created on every call.
        if ("magazine".equalsIgnoreCase(layout)) {
            return new MagazineLayout();
        } else if ("fit_container".equalsIgnoreCase(layout)) {
            return new FitContainerLayout();
        } else if ("pdf".equalsIgnoreCase(layout)) {
            return new PdfLayout();
        } else if ("fit_inside".equalsIgnoreCase(layout)) {
            return new FitInsideLayout();
        } else {
            return new DefaultLayout();
        }
    }
}
