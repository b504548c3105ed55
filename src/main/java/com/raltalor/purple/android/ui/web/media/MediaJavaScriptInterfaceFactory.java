package com.raltalor.purple.android.ui.web.media;

import android.webkit.WebView;

import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.resources.ResourceStore;

import kotlinx.coroutines.CoroutineScope;

public final class MediaJavaScriptInterfaceFactory {

    private final inject.Provider<dispatch.DispatcherProvider> settingsProvider;

    private final inject.Provider<ResourceStore> resourcesProvider;

    private final inject.Provider<IssueContentManager> issueContentProvider;

    private final inject.Provider<CoroutineScope> scopeProvider;

    public MediaJavaScriptInterfaceFactory(inject.Provider<dispatch.DispatcherProvider> settingsProvider, inject.Provider<ResourceStore> resourcesProvider, inject.Provider<IssueContentManager> issueContentProvider, inject.Provider<CoroutineScope> scopeProvider) {
        this.settingsProvider = settingsProvider;
        this.resourcesProvider = resourcesProvider;
        this.issueContentProvider = issueContentProvider;
        this.scopeProvider = scopeProvider;
    }

    public static MediaJavaScriptInterfaceFactory create(inject.Provider<dispatch.DispatcherProvider> settingsProvider, inject.Provider<ResourceStore> resourcesProvider, inject.Provider<IssueContentManager> issueContentProvider, inject.Provider<CoroutineScope> scopeProvider) {
        return new MediaJavaScriptInterfaceFactory(settingsProvider, resourcesProvider, issueContentProvider, scopeProvider);
    }

    public static MediaJavaScriptInterface newInterface(WebView webView, dispatch.DispatcherProvider settings, ResourceStore resourceStore, IssueContentManager issueContentManager, CoroutineScope scope) {
        return new MediaJavaScriptInterface(webView, settings, resourceStore, issueContentManager, scope);
    }

    public MediaJavaScriptInterface get(WebView webView) {
        return newInterface(webView, settingsProvider.get(), resourcesProvider.get(), issueContentProvider.get(), scopeProvider.get());
    }
}
