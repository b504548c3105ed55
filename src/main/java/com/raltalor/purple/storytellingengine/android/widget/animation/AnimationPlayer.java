/*
 * Defines the controls of a widget animation (start on a view, pause, resume, seek in
 * milliseconds, set progress) plus a listener told of pause, resume and end.
 */
package com.raltalor.purple.storytellingengine.android.widget.animation;

import android.view.View;

import com.raltalor.purple.storytellingengine.android.widget.WidgetModel;

public interface AnimationPlayer {

    interface AnimationListener {

        void onEnd(WidgetModel widgetModel);

        void onPause(WidgetModel widgetModel);

        void onResume(WidgetModel widgetModel);

    }

    boolean hasAnimations();

    void pause();

    void resume();

    void setProgress(float progress);

    void start(View targetView);

    void seekTo(long millis);

}
