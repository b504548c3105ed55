/*
 * Action describing a toggle by its value, checked state, visibility and an enabledFlag, plus
 * open-externally and immersive-mode flags. setValue writes the value into the id as well.
 * Equality and hash code use only value, visible and enabledFlag.
 */
package com.raltalor.purple.storytellingengine.android.widget.action;

public class ToggleAction extends StorytellingAction {

    private String value = "";

    private boolean checked;

    private boolean visible;

    /**
     * Separate from the inherited enabled field that isEnabled returns. setEnabledFlag changes
     * only this field.
     */
    private boolean enabledFlag;

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final ToggleAction that = (ToggleAction) o;

        if (visible != that.visible) {
            return false;
        }
        if (enabledFlag != that.enabledFlag) {
            return false;
        }
        return value != null ? value.equals(that.value) : that.value == null;

    }

    @Override
    public boolean isBlocking() {
        return true;
    }

    @Override
    public int hashCode() {
        // Mixes value, visible and enabledFlag with the factor 31, the same fields that equals
        // compares.
        int result = value != null ? value.hashCode() : 0;
        result = 31 * result + (visible ? 1 : 0);
        result = 31 * result + (enabledFlag ? 1 : 0);
        return result;
    }

    public String getValue() {
        return value;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isEnabledFlag() {
        return enabledFlag;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setEnabledFlag(final boolean enabled) {
        this.enabledFlag = enabled;
    }

    public void setVisible(final boolean visible) {
        this.visible = visible;
    }

    /**
     * The value doubles as the inherited id, so the two stay equal after each call.
     */
    public void setValue(final String id) {
        this.value = id;
        this.id = id;
    }

    private boolean openExternally;

    public boolean isOpenExternally() {
        return openExternally;
    }

    public void setOpenExternally(final boolean openExternally) {
        this.openExternally = openExternally;
    }

    private boolean immersiveMode;

    public boolean isImmersiveMode() {
        return immersiveMode;
    }

    public void setImmersiveMode(final boolean immersiveMode) {
        this.immersiveMode = immersiveMode;
    }
}
