/*
 * Audio media widget; it only adds the type name "audio" to MediaWidget.
 */
package com.raltalor.purple.storytellingengine.android.widget.media.audio;

import com.raltalor.purple.storytellingengine.android.widget.media.MediaWidget;

public class AudioWidget extends MediaWidget {

    @Override
    public String getType() {
        return "audio";
    }
}
