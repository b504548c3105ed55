package com.raltalor.purple.android.ui.web;

/**
 * A listener interface which allows to detect changes made on the {@link PurpleWebView} itself.
 */
@FunctionalInterface
public interface WebViewListener {

    /**
     * The single method makes this a functional interface, so a lambda can be registered through
     * PurpleWebView.addListener.
     */
    void onCloseRequested();
}
