/*
 * Builds MediaJavaScriptInterface instances for a WebView from four injected providers: a
 * DispatcherProvider, a ResourceStore, an IssueContentManager and a CoroutineScope. The
 * constructor and create only store these providers. get resolves each one per call and passes the
 * results to the static newInterface, which invokes the MediaJavaScriptInterface constructor.
 */
package com.raltalor.purple.android.ui.web.media;

import android.webkit.WebView;

import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.resources.ResourceStore;

import kotlinx.coroutines.CoroutineScope;

public final class MediaJavaScriptInterfaceFactory {

    private final javax.inject.Provider<util.DispatcherProvider> settingsProvider;

    private final javax.inject.Provider<ResourceStore> resourcesProvider;

    private final javax.inject.Provider<IssueContentManager> issueContentProvider;

    /**
     * Supplies the CoroutineScope given to each interface; it is resolved afresh on every get
     * call.
     */
    private final javax.inject.Provider<CoroutineScope> scopeProvider;

    public MediaJavaScriptInterfaceFactory(javax.inject.Provider<util.DispatcherProvider> settingsProvider, javax.inject.Provider<ResourceStore> resourcesProvider, javax.inject.Provider<IssueContentManager> issueContentProvider, javax.inject.Provider<CoroutineScope> scopeProvider) {
        this.settingsProvider = settingsProvider;
        this.resourcesProvider = resourcesProvider;
        this.issueContentProvider = issueContentProvider;
        this.scopeProvider = scopeProvider;
    }

    /**
     * Static counterpart of the constructor that only stores the providers.
     */
    public static MediaJavaScriptInterfaceFactory create(javax.inject.Provider<util.DispatcherProvider> settingsProvider, javax.inject.Provider<ResourceStore> resourcesProvider, javax.inject.Provider<IssueContentManager> issueContentProvider, javax.inject.Provider<CoroutineScope> scopeProvider) {
        return new MediaJavaScriptInterfaceFactory(settingsProvider, resourcesProvider, issueContentProvider, scopeProvider);
    }

    /**
     * Constructs an interface from dependencies that are already resolved, without touching the
     * providers.
     */
    public static MediaJavaScriptInterface newInterface(WebView webView, util.DispatcherProvider settings, ResourceStore resourceStore, IssueContentManager issueContentManager, CoroutineScope scope) {
        return new MediaJavaScriptInterface(webView, settings, resourceStore, issueContentManager, scope);
    }

    /**
     * Resolves the four providers in declaration order and combines them with the given WebView.
     */
    public MediaJavaScriptInterface get(WebView webView) {
        return newInterface(webView, settingsProvider.get(), resourcesProvider.get(), issueContentProvider.get(), scopeProvider.get());
    }
}
