package com.raltalor.purple.storytellingengine.android.widget.media.video;

import java.util.HashMap;
import java.util.Map;

/**
 * The playback position of each video, shared by the inline player and the fullscreen activity so that each
 * continues where the other stopped.
 */
public final class PlaybackPositionStore {

    private static final PlaybackPositionStore INSTANCE = new PlaybackPositionStore();

    private final Map<String, Long> positions = new HashMap<>();

    private PlaybackPositionStore() {
    }

    public static PlaybackPositionStore getInstance() {
        return INSTANCE;
    }

    public synchronized long get(final String mediaId) {
        final Long position = positions.get(mediaId);
        return position != null ? position : 0L;
    }

    public synchronized void save(final String mediaId, final long position) {
        positions.put(mediaId, position);
    }
}
