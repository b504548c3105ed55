/*
 * Controller for audio widgets: builds an AudioPlayerView and answers AudioItem actions aimed at
 * this widget by playing, stopping, pausing or rewinding its view.
 */
package com.raltalor.purple.storytellingengine.android.widget.media.audio;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.raltalor.purple.storytellingengine.android.StorytellingContext;
import com.raltalor.purple.storytellingengine.android.widget.AbstractWidgetController;
import com.raltalor.purple.storytellingengine.android.widget.WidgetModel;
import com.raltalor.purple.storytellingengine.android.widget.action.StorytellingAction;
import com.raltalor.purple.storytellingengine.android.widget.media.MediaWidgetController;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AudioWidgetController extends MediaWidgetController<AudioWidget, AudioPlayerView> {

    private static final Logger logger = LoggerFactory.getLogger(AudioWidgetController.class);

    public AudioWidgetController(final StorytellingContext context, final AudioWidget model, final AbstractWidgetController<? extends WidgetModel, ? extends View> parent) {

        super(context, model, parent);
    }

    @Override
    protected AudioPlayerView createView(final ViewGroup container) {

        // The view uses the engine settings' context rather than the container's.
        final Context viewContext = engine.getSettings().getContext();
        return new AudioPlayerView(viewContext, this);
    }

    @Override
    public boolean handleAction(final StorytellingAction action) {

        if (action instanceof AudioItem) {
            final AudioItem audioItem = (AudioItem) action;

            // Handled only when the item's URI equals this widget's id and a view exists;
            // otherwise false is returned and the action stays unhandled here.
            if (widget.getId().equals(audioItem.getUri()) && view != null) {
                // 1 starts, 2 pauses and rewinds to 0, 3 pauses, 4 rewinds only; any other value
                // changes nothing but is still reported as handled.
                switch (audioItem.getPosition()) {
                    case 1:
                        view.startPlayback();
                        break;
                    case 2:
                        view.pausePlayback();
                        view.seekTo(0L);
                        break;
                    case 3:
                        view.pausePlayback();
                        break;
                    case 4:
                        view.seekTo(0L);
                        break;
                    default:
                        break;
                }
                // Listeners are notified after the view has been updated.
                action.notifyListeners();
                return true;
            }
        }
        return false;
    }
}
