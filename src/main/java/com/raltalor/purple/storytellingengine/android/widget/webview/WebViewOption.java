package com.raltalor.purple.storytellingengine.android.widget.webview;

/**
 * An option of the engine's web views, registered by key on the engine's configuration.
 */
public interface WebViewOption {

    /**
     * Creates the JavaScript interface object added to the given web view.
     */
    Object create(android.webkit.WebView webView);
}
