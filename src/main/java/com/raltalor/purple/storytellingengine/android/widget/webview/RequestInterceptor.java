package com.raltalor.purple.storytellingengine.android.widget.webview;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

/**
 * A listener of the requests of the engine's web views, registered on the engine's configuration: it may answer
 * a request itself, or take over the loading of a url.
 */
public interface RequestInterceptor {

    /**
     * @return the response to the request, or null to let the web view load it
     */
    WebResourceResponse intercept(WebResourceRequest request);

    /**
     * @return true if this interceptor handles the url (the web view does not load it)
     */
    boolean shouldOverrideUrl(String url);
}
