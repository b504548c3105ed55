/*
 * Model for a web-view widget with type id "webView", holding its URL and the overview,
 * fill-parent, retain-on-detach and viewport-offset flags. StorytellingWebView reads fillParent
 * and overviewMode to choose viewport settings, measuring and layout.
 */
package com.raltalor.purple.storytellingengine.android.widget.webview;

import com.raltalor.purple.storytellingengine.android.widget.STWidget;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WebViewWidget extends STWidget {

    private static final Logger LOG = LoggerFactory.getLogger(WebViewWidget.class);

    protected String url;
    protected boolean overviewMode;
    protected boolean fillParent;
    protected boolean retainOnDetach;

    @Override
    public String getType() {
        return "webView";
    }

    /**
     * Equality uses superclass state, overviewMode and url; fillParent, retainOnDetach and
     * viewportOffsetEnabled do not take part.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        WebViewWidget that = (WebViewWidget) o;

        if (overviewMode != that.overviewMode) return false;
        return url != null ? url.equals(that.url) : that.url == null;

    }

    public String getUrl() {
        return url;
    }

    public boolean isRetainOnDetach() {
        return retainOnDetach;
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so equal widgets get equal hash codes.
        int result = super.hashCode();
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (overviewMode ? 1 : 0);
        return result;
    }

    public boolean isFillParent() {
        return fillParent;
    }

    public boolean isOverviewMode() {
        return overviewMode;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRetainOnDetach(boolean retainOnDetach) {
        this.retainOnDetach = retainOnDetach;
    }

    public void setFillParent(boolean fillParent) {
        this.fillParent = fillParent;
    }

    public void setOverviewMode(boolean overviewMode) {
        this.overviewMode = overviewMode;
    }

    /**
     * Kept outside equals and hashCode, so two widgets differing only in this flag compare equal.
     */
    private boolean viewportOffsetEnabled;

    public boolean isViewportOffsetEnabled() {
        return viewportOffsetEnabled;
    }

    public void setViewportOffsetEnabled(boolean viewportOffsetEnabled) {
        this.viewportOffsetEnabled = viewportOffsetEnabled;
    }
}
