/*
 * Names a target scene and a stage for a jump action, which declares itself blocking.
 */
package com.raltalor.purple.storytellingengine.android.widget.action;

/**
 * Jumps to the scene with the given id, on the stage that holds it.
 */
public class JumpToSceneAction extends StorytellingAction {

    private String stageId;

    private String sceneId;

    @Override
    public boolean isBlocking() {
        return true;
    }

    public String getStageId() {
        return stageId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(final String sceneId) {
        this.sceneId = sceneId;
    }

    @Override
    public boolean equals(final Object o) {
        if (!super.equals(o)) return false;
        final JumpToSceneAction that = (JumpToSceneAction) o;
        // Both ids compare null-safely: two nulls are equal, and a null never equals a set id.
        return (sceneId != null ? sceneId.equals(that.sceneId) : that.sceneId == null)
                && (stageId != null ? stageId.equals(that.stageId) : that.stageId == null);
    }

    @Override
    public int hashCode() {
        // Mixes the ids in the same order that equals checks them; with both ids null, the result
        // is 961 times the parent hash.
        return 31 * (31 * super.hashCode() + (sceneId != null ? sceneId.hashCode() : 0))
                + (stageId != null ? stageId.hashCode() : 0);
    }
}
