package com.raltalor.purple.storytellingengine.android.widget.action;

/**
 * Jumps to the previous scene of a stage (the stage the action runs on when no stage id is given), wrapping
 * around at the end when loop is set.
 */
public class JumpToPreviousSceneAction extends StorytellingAction {

    private String stageId;

    private boolean loop;

    @Override
    public boolean isBlocking() {
        return true;
    }

    public String getStageId() {
        return stageId;
    }

    public void setStageId(final String stageId) {
        this.stageId = stageId;
    }

    public boolean isLoop() {
        return loop;
    }

    public void setLoop(final boolean loop) {
        this.loop = loop;
    }

    @Override
    public boolean equals(final Object o) {
        if (!super.equals(o)) return false;
        final JumpToPreviousSceneAction that = (JumpToPreviousSceneAction) o;
        return loop == that.loop && (stageId != null ? stageId.equals(that.stageId) : that.stageId == null);
    }

    @Override
    public int hashCode() {
        return 31 * (31 * super.hashCode() + (stageId != null ? stageId.hashCode() : 0)) + (loop ? 1 : 0);
    }
}
