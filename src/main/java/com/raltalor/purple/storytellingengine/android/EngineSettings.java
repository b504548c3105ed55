package com.raltalor.purple.storytellingengine.android;

/**
 * Switches of an engine instance, part of its {@link EngineConfig}: adaptive layout of scenes, debug lines around
 * widgets, the tablet layout and lazy loading of images.
 */
public class EngineSettings {

    private boolean adaptiveLayout;

    private boolean debugLines;

    private boolean tabletLayout;

    private boolean lazyLoadingEnabled;

    public boolean isAdaptiveLayout() {
        return adaptiveLayout;
    }

    public void setAdaptiveLayout(final boolean adaptiveLayout) {
        this.adaptiveLayout = adaptiveLayout;
    }

    public boolean isDebugLines() {
        return debugLines;
    }

    public void setDebugLines(final boolean debugLines) {
        this.debugLines = debugLines;
    }

    public boolean isTabletLayout() {
        return tabletLayout;
    }

    public void setTabletLayout(final boolean tabletLayout) {
        this.tabletLayout = tabletLayout;
    }

    public boolean isLazyLoadingEnabled() {
        return lazyLoadingEnabled;
    }

    public void setLazyLoadingEnabled(final boolean lazyLoadingEnabled) {
        this.lazyLoadingEnabled = lazyLoadingEnabled;
    }
}
