/*
 * Chrome client for a StorytellingWebView that forwards page console output to SLF4J at the
 * matching level, turns new-window requests into engine actions through openUrl, and shows HTML
 * fullscreen views over the activity's content. customView, customViewContainer and
 * customViewCallback are shared between onShowCustomView and onHideCustomView. A non-null
 * customView means a fullscreen view is on screen, which StorytellingWebView.isShowingCustomView
 * reads. The constructor casts the web view's context, so that context must be an Activity.
 */
package com.raltalor.purple.storytellingengine.android.widget.webview;

import app.storytelling.util.UriUtils;

import android.app.Activity;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.raltalor.purple.storytellingengine.android.widget.action.STOpenWebUrlAction;
import com.raltalor.purple.storytellingengine.android.widget.action.TextInputAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StorytellingChromeClient extends WebChromeClient {

    private static final Logger LOG = LoggerFactory.getLogger(StorytellingChromeClient.class);
    private final Activity activity;
    FrameLayout customViewContainer;
    private final StorytellingWebView webView;
    View customView;
    CustomViewCallback customViewCallback;

    public StorytellingChromeClient(StorytellingWebView webView) {
        this.webView = webView;
        activity = (Activity) webView.getContext();
    }

    /**
     * Returns true when the URL was handed to the engine. A URL that UriUtils classifies as HTTP
     * opens as a modal internal browser with toolbar and navigation. Any other URL that is not a
     * file URL is sent as text through a TextInputAction. File URLs return false, so a
     * WebViewClient using this result lets the WebView load them itself.
     */
    boolean openUrl(String url) {
        if (UriUtils.isHttpUrl(url)) {
            STOpenWebUrlAction action = new STOpenWebUrlAction();
            action.setTarget(STOpenWebUrlAction.Target.INTERNAL);
            action.setMode(STOpenWebUrlAction.Mode.MODAL);
            action.setShowToolbar(true);
            action.setShowNavigation(true);
            action.setUrl(url);
            webView.getController().executeAction(action);
            return true;
        } else if (!UriUtils.isFileUrl(url)) {
            TextInputAction textInputAction = new TextInputAction();
            textInputAction.setText(url);
            webView.getController().executeAction(textInputAction);
            return true;
        }
        return false;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Each message is logged with its source and line. Returning true for every level,
        // including ones that fall to default, tells the WebView the client has handled the
        // message.
        switch (consoleMessage.messageLevel()) {
            case TIP:
            case LOG:
                LOG.info("onConsoleMessage: {} [{}:{}]", consoleMessage.message(), consoleMessage.sourceId(), consoleMessage.lineNumber());
                break;
            case WARNING:
                LOG.warn("onConsoleMessage: {} [{}:{}]", consoleMessage.message(), consoleMessage.sourceId(), consoleMessage.lineNumber());
                break;
            case ERROR:
                LOG.error("onConsoleMessage: {} [{}:{}]", consoleMessage.message(), consoleMessage.sourceId(), consoleMessage.lineNumber());
                break;
            case DEBUG:
                LOG.debug("onConsoleMessage: {} [{}:{}]", consoleMessage.message(), consoleMessage.sourceId(), consoleMessage.lineNumber());
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        // The popup WebView is never added to the layout. It exists only to receive the new
        // window's first navigation, which shouldOverrideUrlLoading routes through openUrl.
        final WebView newWebView = new WebView(view.getContext());
        newWebView.setWebViewClient(new WebViewClient() {
            @Override
            @SuppressWarnings("deprecation")
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return openUrl(url);
            }
        });
        // WebView requires the new view to be placed in the message's transport and the message
        // sent before true is returned; otherwise the window is not created.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(newWebView);
        resultMsg.sendToTarget();
        return true;
    }

    @Override
    public void onHideCustomView() {
        // Without a shown custom view there is nothing to remove, and the callback is not invoked.
        if (customView == null) {
            return;
        }

        // Hide the custom view.
        // Remove the custom view from its container.
        ViewGroup decor = (ViewGroup) activity.findViewById(android.R.id.content);
        // The container, system UI flags and fields are all reset before the callback runs, so the
        // state reads as "no custom view" when the WebView is notified.
        decor.removeView(customViewContainer);
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        customViewContainer = null;
        customView = null;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // Wraps the page's view in a black, full-size FrameLayout and adds it on top of the
        // activity's content root so it covers the whole content area.
        ViewGroup decor = (ViewGroup) activity.findViewById(android.R.id.content);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        customViewContainer = new FrameLayout(activity);
        customViewContainer.setLayoutParams(layoutParams);
        customViewContainer.setBackgroundResource(android.R.color.black);
        customViewContainer.addView(view, FrameLayout.LayoutParams.MATCH_PARENT);
        decor.addView(customViewContainer, FrameLayout.LayoutParams.MATCH_PARENT);
        // hide the status bar while the custom view is shown
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Storing the view and callback marks the custom view as active; onHideCustomView later
        // uses both to tear it down.
        customView = view;
        customViewCallback = callback;
    }

}
