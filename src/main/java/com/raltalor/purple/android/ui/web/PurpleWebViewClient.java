/*
 * Sits between a PurpleWebView and an optional delegate client. Requests for the app's own
 * resource URLs are answered by an ordered list of request handlers; every other callback goes to
 * the delegate when one is set. The asset handler is added at construction, and
 * setPurpleWebViewContext and setAppResourcesManager append more, so the order of these calls
 * decides which handler is asked first. onPageFinished reports to the owning web view before the
 * delegate.
 */
package com.raltalor.purple.android.ui.web;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.raltalor.purple.android.resources.ResourceStore;
import com.raltalor.purple.android.ui.web.bookmark.BookmarkResourcesRequestHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The {@link WebViewClient} of a {@link PurpleWebView}: serves the app's resources to the page, lets the web view
 * finish its page and hands everything else on to the client set on the web view.
 */
public class PurpleWebViewClient extends WebViewClient {

    private final PurpleWebView webView;

    private final JavaScriptManager javaScriptManager;

    /**
     * The first handler whose canHandle accepts a URL answers it; later handlers never see that
     * URL.
     */
    private final List<ResourceRequestHandler> requestHandlers = new ArrayList<>();

    private WebViewClient delegate;

    private PurpleWebViewContext purpleWebViewContext;

    public PurpleWebViewClient(PurpleWebView webView, JavaScriptManager javaScriptManager) {
        this.webView = webView;
        this.javaScriptManager = javaScriptManager;
        requestHandlers.add(new AndroidAssetsRequestHandler(webView.getContext()));
    }

    public void setDelegate(WebViewClient delegate) {
        this.delegate = delegate;
    }

    public void setPurpleWebViewContext(PurpleWebViewContext purpleWebViewContext) {
        this.purpleWebViewContext = purpleWebViewContext;
        // The context's issue content manager and catalog repository feed the content handler;
        // each call appends new handlers.
        requestHandlers.add(new ContentResourcesRequestHandler(purpleWebViewContext.getIssueContentManager(), purpleWebViewContext.getGraphQLCatalogRepository()));
        requestHandlers.add(new BookmarkResourcesRequestHandler(webView.getContext()));
    }

    public void setAppResourcesManager(ResourceStore appResourcesManager) {
        requestHandlers.add(new DynamicResourcesRequestHandler(appResourcesManager));
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        final String url = request.getUrl().toString();
        for (ResourceRequestHandler handler : requestHandlers) {
            if (handler.canHandle(url)) {
                // The handler's answer is returned even when it is null, so no later handler and
                // not the delegate is asked.
                return handler.handleRequest(request);
            }
        }
        // Unclaimed URLs go to the delegate, or else to the default, which returns null so the web
        // view loads them itself.
        return delegate != null ? delegate.shouldInterceptRequest(view, request) : super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Without a delegate, false lets the web view load the URL itself.
        return delegate != null && delegate.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (delegate != null) {
            delegate.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        webView.onPageFinished(view, url);
        if (delegate != null) {
            delegate.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (delegate != null) {
            delegate.onReceivedError(view, request, error);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        if (delegate != null) {
            delegate.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        if (delegate != null) {
            delegate.onReceivedSslError(view, handler, error);
        } else {
            // With no delegate, WebViewClient's default handling cancels the load.
            super.onReceivedSslError(view, handler, error);
        }
    }
}
