package com.raltalor.purple.storytellingengine.android;

import app.stage.Stage;

import android.view.View;

import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.WidgetModel;
import com.raltalor.purple.storytellingengine.android.widget.image.ImageController;
import com.raltalor.purple.storytellingengine.android.widget.media.audio.AudioWidget;
import com.raltalor.purple.storytellingengine.android.widget.media.audio.AudioWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.media.video.VideoWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.media.video.VideoWidgetModel;
import com.raltalor.purple.storytellingengine.android.widget.popup.PopupController;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageController;
import com.raltalor.purple.storytellingengine.android.widget.webview.StorytellingWebViewController;
import com.raltalor.purple.storytellingengine.android.widget.webview.WebViewWidget;

import app.html.spans.TextWidget;
import app.html.spans.TextWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.pdf.PdfWidget;
import com.raltalor.purple.storytellingengine.android.widget.pdf.PlaceholderController;
import com.raltalor.purple.storytellingengine.android.widget.image.ImageWidget;
import com.raltalor.purple.storytellingengine.android.widget.popup.PopupWidget;
import com.raltalor.purple.storytellingengine.android.widget.rectangle.RectController;
import com.raltalor.purple.storytellingengine.android.widget.rectangle.RectWidget;
import com.raltalor.purple.storytellingengine.android.widget.scene.ContainerWidget;
import com.raltalor.purple.storytellingengine.android.widget.scene.ImageWidgetController;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A [WidgetControllerFactory] is responsible for creating [AbstractWidgetController] instances for a given [WidgetModel].
 */
public class WidgetControllerFactory {

    private static final Logger LOG = LoggerFactory.getLogger(WidgetControllerFactory.class);

    /**
     * Keys are exact model classes, and lookups use getClass(), so a subclass of a registered
     * model has no controller unless it is registered itself.
     */
    private final Map<Class<? extends WidgetModel>, Class<? extends AbstractWidgetController<? extends WidgetModel, ? extends View>>> controllerTypes = new HashMap<>();

    /**
     * Creates a new instance of [WidgetControllerFactory] and inits the default [AbstractWidgetController] mapping.
     */
    public WidgetControllerFactory() {
        registerDefaults();
    }

    /**
     * A later register call for any of these model classes replaces the default, because put
     * overwrites.
     */
    private void registerDefaults() {
        register(Stage.class, StageController.class);
        register(ContainerWidget.class, ImageWidgetController.class);
        register(RectWidget.class, RectController.class);
        register(PopupWidget.class, PopupController.class);
        register(ImageWidget.class, ImageController.class);
        register(TextWidget.class, TextWidgetController.class);
        register(WebViewWidget.class, StorytellingWebViewController.class);
        register(AudioWidget.class, AudioWidgetController.class);
        register(VideoWidgetModel.class, VideoWidgetController.class);
        register(PdfWidget.class, PlaceholderController.class);
    }

    /**
     * Creates a new [AbstractWidgetController] for a given [StorytellingContext] and a [WidgetModel].
     *
     * @param context the [StorytellingContext]
     * @param widgetModel the [WidgetModel]
     * @param parent the optional parent [AbstractWidgetController]
     * @param <W> type of the WidgetModel, must be a sub class of [WidgetModel]
     * @return the new [AbstractWidgetController] or `null` if no [AbstractWidgetController] can be created for the given [WidgetModel]
     */
    @SuppressWarnings("unchecked")
    public <W extends WidgetModel> AbstractWidgetController<W, ? extends View> createController(StorytellingContext context, W widgetModel, AbstractWidgetController<? extends WidgetModel, ? extends View> parent) {
        // An exact class match is required; superclasses are not searched.
        Class<? extends AbstractWidgetController<? extends WidgetModel, ? extends View>> controllerType = controllerTypes.get(widgetModel.getClass());

        if (controllerType != null) {

            try {

                // The controller class needs a public constructor taking (StorytellingContext, the
                // model's exact runtime class, AbstractWidgetController). Any other signature
                // throws and ends in the catch below.
                AbstractWidgetController<W, ? extends View> controller = (AbstractWidgetController<W, ? extends View>) controllerType.getConstructor(StorytellingContext.class, widgetModel.getClass(), AbstractWidgetController.class).newInstance(context, widgetModel, parent);
                // Only a controller that was built successfully is registered with the context.
                context.addWidgetController(controller);

                return controller;

            } catch (Exception e) {

                // Reflection failures are logged and return null, the same result as a model with
                // no mapping.
                LOG.error("Failed to instantiate controller for widget {}: {}", widgetModel, e.getMessage(), e);

            }

        }

        return null;

    }

    /**
     * Registers a [AbstractWidgetController] [Class] for a given [WidgetModel] [Class].
     *
     * @param widgetModelType the [WidgetModel] [Class]
     * @param controllerType the [AbstractWidgetController] [Class]
     * @param <W> type of the WidgetModel, must be a sub class of [WidgetModel]
     * @param <V> type of the View
     */
    public <W extends WidgetModel, V extends View> void register(Class<W> widgetModelType, Class<? extends AbstractWidgetController<W, V>> controllerType) {
        // Registering the same model class twice keeps only the last controller.
        this.controllerTypes.put(widgetModelType, controllerType);
    }

}
