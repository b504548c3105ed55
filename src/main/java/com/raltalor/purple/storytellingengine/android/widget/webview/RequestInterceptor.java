package com.raltalor.purple.storytellingengine.android.widget.webview;

/**
 * A listener of the requests of the engine's web views, registered on the engine's configuration.
 */
public interface RequestInterceptor {
}
