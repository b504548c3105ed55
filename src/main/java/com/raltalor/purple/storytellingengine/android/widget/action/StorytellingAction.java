/*
 * Base of the action types. Each action carries an id, an enabled flag and a set of stage
 * controllers to call back when it finishes. Equality and hash code use the id, the flag and the
 * UUID.
 */
package com.raltalor.purple.storytellingengine.android.widget.action;

import com.raltalor.purple.storytellingengine.android.BaseKeyframe;
import com.raltalor.purple.storytellingengine.android.widget.stage.StageController;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base class of the storytelling actions. Every instance carries its own random UUID,
 * and registered stage controllers are notified once the action has finished.
 */
public abstract class StorytellingAction extends BaseKeyframe {

    private static final Logger logger = LoggerFactory.getLogger(StorytellingAction.class);

    protected String id;

    protected boolean enabled = true;

    /**
     * Drawn once per instance and never reassigned, so it tells apart actions whose id and enabled
     * flag match.
     */
    private final UUID uuid = UUID.randomUUID();

    /**
     * A set, so a controller added twice is still notified only once.
     */
    protected Set<StageController> listeners = new HashSet<>();

    protected StorytellingAction() {
    }

    public void addListener(final StageController handler) {
        listeners.add(handler);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final StorytellingAction that = (StorytellingAction) o;

        if (enabled != that.enabled) {
            return false;
        }
        if (uuid != null ? !uuid.equals(that.uuid) : that.uuid != null) {
            return false;
        }
        return id != null ? id.equals(that.id) : that.id == null;

    }

    public String getId() {
        return id;
    }

    /**
     * @return true if the action is blocking.
     */
    public abstract boolean isBlocking();

    @Override
    public int hashCode() {
        // Combines the UUID, id and enabled flag, multiplying by 31 at each step, which matches
        // the fields equals compares.
        int result = uuid != null ? uuid.hashCode() : 0;
        result = 31 * result + (id != null ? id.hashCode() : 0);
        result = 31 * result + (enabled ? 1 : 0);
        return result;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void notifyListeners() {
        // Iterates over a copy of the listener set, so a controller may call removeListener from
        // its callback without disturbing the loop. The synchronized wrapper guards only that
        // private copy.
        for (StageController listener : Collections.synchronizedSet(new HashSet<>(listeners))) {
            listener.onStorytellingActionFinished(this);
        }
    }

    public void removeListener(final StageController handler) {
        listeners.remove(handler);
    }

    public void setId(final String id) {
        this.id = id;
    }
}
