/*
 * JavaScript bridge registered as "_print" that lets the page print itself. printWebView first
 * sets preventUnload on the owner, so a suspend while the print dialog is open keeps the page
 * loaded. It then posts print to the UI thread, because bridge calls arrive on a background
 * thread. print hands the WebView's print adapter to the system PrintManager, using the page title
 * and default attributes.
 */
package com.raltalor.purple.storytellingengine.android.widget.webview;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.common.base.Preconditions;

public class WebViewPrintBridge {

    private final WebView webView;
    private final StorytellingWebView owner;

    public WebViewPrintBridge(WebView webView, StorytellingWebView owner) {
        this.webView = webView;
        this.owner = owner;
    }

    private void print() {

        @SuppressWarnings("ConstantConditions")
        PrintManager printManager = (PrintManager) Preconditions.checkNotNull(webView.getContext().getSystemService(Context.PRINT_SERVICE));
        PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
        printManager.print(webView.getTitle(), printAdapter, new PrintAttributes.Builder().build());
    }

    @JavascriptInterface
    @SuppressWarnings("unused")
    public void printWebView() {
        owner.setPreventUnload(true);
        webView.post(this::print);
    }
}
