/*
 * Carries the settings for opening a web URL: target, presentation mode, the reuse, keep-open and
 * pinned flags, and five display flags including a toolbar flag. It always reports itself as
 * blocking. Equality combines the inherited fields, including the per-instance UUID, with url,
 * target, mode and the four reuse and open flags.
 */
package com.raltalor.purple.storytellingengine.android.widget.action;

import android.text.TextUtils;

import java.util.Locale;

public class STOpenWebUrlAction extends StorytellingAction {

    /**
     * Starts empty. setUrl stores its argument as given, null included, and equals and hashCode
     * handle null.
     */
    private String url = "";

    private Target target = Target.INTERNAL;

    /**
     * A new action starts as MODAL, while Mode.parse maps an empty value to EMBEDDED.
     */
    private Mode mode = Mode.MODAL;

    /**
     * Reuse is on by default here, unlike the file action.
     */
    private boolean reuse = true;

    private boolean keepOpen = true;

    private boolean pinned = false;

    private boolean external = false;

    @Override
    public boolean isBlocking() {
        return true;
    }

    public Mode getMode() {
        return mode;
    }

    public Target getTarget() {
        return target;
    }

    public String getUrl() {
        return url;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isExternal() {
        return external;
    }

    public boolean isReuse() {
        return reuse;
    }

    public boolean isKeepOpen() {
        return keepOpen;
    }

    public void setReuse(final boolean reuse) {
        this.reuse = reuse;
    }

    public void setKeepOpen(final boolean keepOpen) {
        this.keepOpen = keepOpen;
    }

    public void setPinned(final boolean pinned) {
        this.pinned = pinned;
    }

    public void setMode(final Mode mode) {
        this.mode = mode;
    }

    public void setTarget(final Target target) {
        this.target = target;
    }

    public void setExternal(final boolean external) {
        this.external = external;
    }

    public void setUrl(final String path) {
        this.url = path;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Checked after the class, so the inherited id, enabled flag and random UUID must match
        // too. Distinct instances therefore compare unequal even when their settings are
        // identical.
        if (!super.equals(o)) {
            return false;
        }

        final STOpenWebUrlAction that = (STOpenWebUrlAction) o;

        if (reuse != that.reuse) {
            return false;
        }
        if (keepOpen != that.keepOpen) {
            return false;
        }
        if (pinned != that.pinned) {
            return false;
        }
        if (external != that.external) {
            return false;
        }
        if (url != null ? !url.equals(that.url) : that.url != null) {
            return false;
        }
        if (target != that.target) {
            return false;
        }
        return mode == that.mode;

    }

    @Override
    public int hashCode() {
        // Combines the inherited hash with url, target, mode and the four flags, in the order
        // equals checks them, multiplying by 31 at each step.
        int result = super.hashCode();
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (target != null ? target.hashCode() : 0);
        result = 31 * result + (mode != null ? mode.hashCode() : 0);
        result = 31 * result + (reuse ? 1 : 0);
        result = 31 * result + (keepOpen ? 1 : 0);
        result = 31 * result + (pinned ? 1 : 0);
        result = 31 * result + (external ? 1 : 0);
        return result;
    }

    public enum Mode {
        EMBEDDED,
        MODAL;

        /**
         * Empty or null input gives EMBEDDED. Other text is upper-cased with Locale.ROOT before
         * valueOf, so "embedded" maps to EMBEDDED whatever the device language, and an unknown
         * name throws IllegalArgumentException.
         */
        public static Mode parse(String value) {
            if (TextUtils.isEmpty(value)) {
                return EMBEDDED;
            } else {
                return valueOf(value.toUpperCase(Locale.ROOT));
            }
        }
    }

    public enum Target {
        INTERNAL,
        EXTERNAL;

        /**
         * Empty or null input gives INTERNAL. Any text other than the two names, in any letter
         * case, throws IllegalArgumentException.
         */
        public static Target parse(String value) {
            if (TextUtils.isEmpty(value)) {
                return INTERNAL;
            } else {
                return valueOf(value.toUpperCase(Locale.ROOT));
            }
        }
    }

    /**
     * The display flags from here to the end take no part in equals or hashCode, and they default
     * to false.
     */
    private boolean showNavigation;

    public boolean isShowNavigation() {
        return showNavigation;
    }

    public void setShowNavigation(final boolean showNavigation) {
        this.showNavigation = showNavigation;
    }

    private boolean showTitleBar;

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public void setShowTitleBar(final boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
    }

    private boolean forceStatusBar;

    public boolean isForceStatusBar() {
        return forceStatusBar;
    }

    public void setForceStatusBar(final boolean forceStatusBar) {
        this.forceStatusBar = forceStatusBar;
    }

    private boolean showAppLogo;

    public boolean isShowAppLogo() {
        return showAppLogo;
    }

    public void setShowAppLogo(final boolean showAppLogo) {
        this.showAppLogo = showAppLogo;
    }

    private boolean showToolbar;

    public boolean isShowToolbar() {
        return showToolbar;
    }

    public void setShowToolbar(final boolean showToolbar) {
        this.showToolbar = showToolbar;
    }
}
