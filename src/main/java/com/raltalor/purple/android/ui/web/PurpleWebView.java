/*
 * Extends WebView with sixteen JavaScript bridges and its own page and chrome clients, all wired
 * up by initialize from a PurpleWebViewContext. The initialize method installs the internal
 * clients, registers each bridge under an underscore name such as "_app", and turns on the
 * settings the bridges and local pages rely on. Later calls to setWebViewClient or
 * setWebChromeClient only set a delegate behind those clients. Host lifecycle calls are relayed to
 * the "_app" bridge, pauseJavaScriptInterfaces cancels bridge jobs, and destroy unregisters and
 * releases the bridges before destroying the WebView itself. Close requests, whether through
 * onCloseRequested or close(), fan out to the registered listeners.
 */
package com.raltalor.purple.android.ui.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentManager;

import app.di2.AccountService;
import app.navigation.MenuResources;
import scripts.ScriptResources;

import util.DispatcherProvider;

import com.raltalor.purple.android.actionurls.ActionUrlManager;
import com.raltalor.purple.android.commons.connectivity.ConnectivityService;
import com.raltalor.purple.android.entitlement.EntitlementManager;
import com.raltalor.purple.android.kiosk.IssueContentManager;
import com.raltalor.purple.android.kiosk.KioskManager;
import com.raltalor.purple.android.kiosk.purchases.PurchaseManager;
import com.raltalor.purple.android.kiosk.purchases.SubscriptionCodeManager;
import com.raltalor.purple.android.presenter.storytelling.sharing.SharingManager;
import com.raltalor.purple.android.resources.ResourceStore;
import com.raltalor.purple.android.ui.web.account.AccountJavaScriptInterface;
import com.raltalor.purple.android.ui.web.app.AppJavaScriptInterface;
import com.raltalor.purple.android.ui.web.app.LifecycleEventType;
import com.raltalor.purple.android.ui.web.appbrowser.AppBrowserJavaScriptInterface;
import com.raltalor.purple.android.ui.web.bookmark.BookmarkJavaScriptInterface;
import com.raltalor.purple.android.ui.web.catalog.CatalogJavaScriptInterface;
import com.raltalor.purple.android.ui.web.consent.ConsentJavaScriptInterface;
import com.raltalor.purple.android.ui.web.content.ContentJavaScriptInterface;
import com.raltalor.purple.android.ui.web.entitlement.EntitlementJavaScriptInterface;
import com.raltalor.purple.android.ui.web.media.MediaJavaScriptInterface;
import com.raltalor.purple.android.ui.web.metadata.MetadataJavascriptInterface;
import com.raltalor.purple.android.ui.web.print.PrintJavaScriptInterface;
import com.raltalor.purple.android.ui.web.share.ShareJavaScriptInterface;
import com.raltalor.purple.android.ui.web.state.StateJavaScriptInterface;
import com.raltalor.purple.android.ui.web.store.StoreJavaScriptInterface;
import com.raltalor.purple.android.ui.web.tracking.TrackingJavaScriptInterface;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A {@link WebView} implementation which uses specialized versions of {@link WebViewClient} and {@link WebChromeClient}.
 */
public class PurpleWebView extends WebView implements WebViewListener, WebViewCloseListener {

    private static final Logger LOG = LoggerFactory.getLogger(PurpleWebView.class);

    private AccountJavaScriptInterface accountJavaScriptInterface;

    private AppBrowserJavaScriptInterface appBrowserJavaScriptInterface;

    private AppJavaScriptInterface appJavaScriptInterface;

    private BookmarkJavaScriptInterface bookmarkJavaScriptInterface;

    private CatalogJavaScriptInterface catalogJavaScriptInterface;

    private ConsentJavaScriptInterface consentJavaScriptInterface;

    private ContentJavaScriptInterface contentJavaScriptInterface;

    private EntitlementJavaScriptInterface entitlementJavaScriptInterface;

    private MediaJavaScriptInterface mediaJavaScriptInterface;

    private MetadataJavascriptInterface metadataJavascriptInterface;

    private PrintJavaScriptInterface printJavaScriptInterface;

    private PurpleWebViewJavaScriptInterface purpleJavaScriptInterface;

    private ShareJavaScriptInterface shareJavaScriptInterface;

    private StateJavaScriptInterface stateJavaScriptInterface;

    private StoreJavaScriptInterface storeJavaScriptInterface;

    private TrackingJavaScriptInterface trackingJavaScriptInterface;

    /**
     * This is built in a field initializer, which runs after the WebView super constructor
     * returns, so getContext() already gives the constructor's context here.
     */
    private final JavaScriptManager javaScriptManager = new JavaScriptManager(getContext());

    /**
     * This field must stay declared after javaScriptManager, because initializers run in text
     * order and moving it above would hand the client a null manager.
     */
    private final PurpleWebViewClient webViewClient = new PurpleWebViewClient(this, javaScriptManager);

    /**
     * The setWebChromeClient override never replaces this client; it only sets the caller's client
     * as this client's delegate.
     */
    private final PurpleWebChromeClient chromeClient = new PurpleWebChromeClient(this);

    /**
     * This is set by initialize from the context and can be replaced by setActionUrlManager. It
     * must be set before initJavaScriptInterfaces runs, because the "_app" bridge is built with
     * its value at that moment.
     */
    private ActionUrlManager actionUrlManager;

    /**
     * Because this is a set, adding the same listener twice keeps one entry, and the copy-on-write
     * set tolerates changes while it is being iterated.
     */
    private final Set<WebViewListener> listeners = new CopyOnWriteArraySet<>();

    public PurpleWebView(Context context) {
        super(context);
    }

    public PurpleWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PurpleWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Reads the shared services once from the context and builds each bridge with this view and
     * the same DispatcherProvider, then registers it under the name page scripts use to reach it.
     * Per the WebView contract, added objects only appear in JavaScript after the next page load,
     * so this must run before content is loaded.
     */
    private void initJavaScriptInterfaces(PurpleWebViewContext purpleWebViewContext) {
        final ResourceStore resourceStore = purpleWebViewContext.getAppResourcesManager();
        final AccountService accountService = purpleWebViewContext.getAccountService();
        final ConnectivityService connectivityService = purpleWebViewContext.getConnectivityService();
        final DispatcherProvider dispatcherProvider = purpleWebViewContext.getDispatcherProvider();
        final EntitlementManager entitlementManager = purpleWebViewContext.getEntitlementManager();
        final KioskManager kioskManager = purpleWebViewContext.getKioskManager();
        final IssueContentManager issueContentManager = purpleWebViewContext.getIssueContentManager();
        final PurchaseManager kioskPurchasesManager = purpleWebViewContext.getKioskPurchasesManager();
        final SubscriptionCodeManager subscriptionCodesManager = purpleWebViewContext.getSubscriptionCodesManager();
        final SharingManager sharingManager = purpleWebViewContext.getSharingManager();

        accountJavaScriptInterface = new AccountJavaScriptInterface(this, dispatcherProvider, accountService);
        addJavascriptInterface(accountJavaScriptInterface, "_account");

        appBrowserJavaScriptInterface = new AppBrowserJavaScriptInterface(this, dispatcherProvider);
        addJavascriptInterface(appBrowserJavaScriptInterface, "_appBrowser");

        // This bridge takes the actionUrlManager field, not the context, so it sees the value
        // initialize stored just before. The final false is passed unchanged.
        appJavaScriptInterface = new AppJavaScriptInterface(this, dispatcherProvider, accountService, connectivityService,
            entitlementManager, kioskPurchasesManager, subscriptionCodesManager, actionUrlManager, false);
        addJavascriptInterface(appJavaScriptInterface, "_app");

        bookmarkJavaScriptInterface = new BookmarkJavaScriptInterface(this, dispatcherProvider, purpleWebViewContext.getBookmarkManager(), null);
        addJavascriptInterface(bookmarkJavaScriptInterface, "_bookmark");

        // This bridge gets the ActionUrlManager straight from the context, so a later
        // setActionUrlManager call does not reach it.
        consentJavaScriptInterface = new ConsentJavaScriptInterface(this, dispatcherProvider, purpleWebViewContext.getActionUrlManager(), purpleWebViewContext.getConsentManagementPlatform());
        addJavascriptInterface(consentJavaScriptInterface, "_consent");

        catalogJavaScriptInterface = new CatalogJavaScriptInterface(this, dispatcherProvider, purpleWebViewContext.getGraphQLCatalogRepository(), kioskManager, issueContentManager, connectivityService);
        addJavascriptInterface(catalogJavaScriptInterface, "_catalog");

        contentJavaScriptInterface = new ContentJavaScriptInterface(this, dispatcherProvider, purpleWebViewContext.getGraphQLCatalogRepository(), purpleWebViewContext.getConnectivityService(), purpleWebViewContext.getDownloadableIssueService(), purpleWebViewContext.getIssueContentManager(), purpleWebViewContext.getKioskContext(), purpleWebViewContext.getKioskManager(), purpleWebViewContext.getTrackingManager());
        addJavascriptInterface(contentJavaScriptInterface, "_content");

        entitlementJavaScriptInterface = new EntitlementJavaScriptInterface(this, dispatcherProvider, entitlementManager);
        addJavascriptInterface(entitlementJavaScriptInterface, "_entitlement");

        mediaJavaScriptInterface = new MediaJavaScriptInterface(this, dispatcherProvider, resourceStore, issueContentManager, purpleWebViewContext.getAppCoroutineScope());
        addJavascriptInterface(mediaJavaScriptInterface, "_media");

        metadataJavascriptInterface = new MetadataJavascriptInterface(this, dispatcherProvider, purpleWebViewContext.getMetadataManager());
        addJavascriptInterface(metadataJavascriptInterface, "_metadata");

        // FragmentManager.findFragment searches this view and its parents for an owning Fragment
        // and throws IllegalStateException when there is none. Initialization therefore only works
        // once this view sits inside a fragment's view hierarchy.
        purpleJavaScriptInterface = new PurpleWebViewJavaScriptInterface(this, dispatcherProvider, FragmentManager.findFragment(this));
        addJavascriptInterface(purpleJavaScriptInterface, "_purple");

        printJavaScriptInterface = new PrintJavaScriptInterface(this, dispatcherProvider);
        addJavascriptInterface(printJavaScriptInterface, "_print");

        shareJavaScriptInterface = new ShareJavaScriptInterface(this, dispatcherProvider, sharingManager);
        addJavascriptInterface(shareJavaScriptInterface, "_share");

        stateJavaScriptInterface = new StateJavaScriptInterface(this, dispatcherProvider, purpleWebViewContext.getAppCoroutineScope());
        addJavascriptInterface(stateJavaScriptInterface, "_state");

        storeJavaScriptInterface = new StoreJavaScriptInterface(this, dispatcherProvider, kioskPurchasesManager, subscriptionCodesManager, connectivityService);
        addJavascriptInterface(storeJavaScriptInterface, "_store");

        trackingJavaScriptInterface = new TrackingJavaScriptInterface(this, dispatcherProvider, purpleWebViewContext.getTrackingManager());
        addJavascriptInterface(trackingJavaScriptInterface, "_tracking");

        // The page client also receives the resource store, the same object read into
        // resourceStore above.
        webViewClient.setAppResourcesManager(purpleWebViewContext.getAppResourcesManager());
    }

    @Override
    public void onCloseRequested() {
        // Iterates over a copy, so a listener that removes itself or adds another during the
        // callback does not change who is notified in this round.
        for (WebViewListener listener : new HashSet<>(listeners)) {
            listener.onCloseRequested();
        }
    }

    @Override
    public void close() {
        // Sends the WebViewCloseListener call through the same fan-out as onCloseRequested.
        onCloseRequested();
    }

    public void addListener(WebViewListener webViewListener) {
        listeners.add(webViewListener);
    }

    public void evaluateScript(final String script) {
        // The result callback is null, so the script's return value is discarded. WebView requires
        // this call to be made on the UI thread.
        evaluateJavascript(script, null);
    }

    /**
     * Initialize this WebView and its {@link WebViewClient} with important objects.
     *
     * @param purpleWebViewContext The Web view context which contains all relevant objects.
     */
    public void initialize(PurpleWebViewContext purpleWebViewContext) {
        // The client receives the context before it is installed, so the context is already in
        // place for its first callbacks.
        webViewClient.setPurpleWebViewContext(purpleWebViewContext);

        // These calls go to super because this class overrides both setters to store only
        // delegates, and those overrides would never install the internal clients.
        super.setWebViewClient(webViewClient);
        super.setWebChromeClient(chromeClient);

        // This is stored before initJavaScriptInterfaces, which reads the field when building the
        // "_app" bridge.
        actionUrlManager = purpleWebViewContext.getActionUrlManager();

        // initialize all JavaScript interface implementation
        initJavaScriptInterfaces(purpleWebViewContext);
        // This runs once the "_consent" bridge is registered, and hands the consent platform this
        // view.
        purpleWebViewContext.getConsentManagementPlatform().initWebView(this);

        final WebSettings settings = this.getSettings();
        // JavaScript must be enabled for any registered bridge to be callable from the page; DOM
        // storage and database support let page scripts keep local state.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Pinch zoom stays available through the built-in controls, while their on-screen buttons
        // are hidden.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // These settings let pages load content and file URLs, and let scripts in file pages reach
        // other files and any origin. Compatibility mode lets an HTTPS page load some HTTP
        // subresources.
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    @Override
    public void destroy() {
        // The sixteen names removed here match the ones registered in initJavaScriptInterfaces.
        removeJavascriptInterface("_account");
        removeJavascriptInterface("_appBrowser");
        removeJavascriptInterface("_app");
        removeJavascriptInterface("_bookmark");
        removeJavascriptInterface("_catalog");
        removeJavascriptInterface("_consent");
        removeJavascriptInterface("_content");
        removeJavascriptInterface("_entitlement");
        removeJavascriptInterface("_media");
        removeJavascriptInterface("_metadata");
        removeJavascriptInterface("_print");
        removeJavascriptInterface("_purple");
        removeJavascriptInterface("_share");
        removeJavascriptInterface("_state");
        removeJavascriptInterface("_store");
        removeJavascriptInterface("_tracking");

        // These null checks cover a view that is destroyed before initialize ran, when no bridge
        // exists yet.
        if (accountJavaScriptInterface != null) {
            accountJavaScriptInterface.releaseResources();
        }

        if (appBrowserJavaScriptInterface != null) {
            appBrowserJavaScriptInterface.releaseResources();
        }

        if (appJavaScriptInterface != null) {
            appJavaScriptInterface.releaseResources();
        }

        if (bookmarkJavaScriptInterface != null) {
            bookmarkJavaScriptInterface.releaseResources();
        }

        if (catalogJavaScriptInterface != null) {
            catalogJavaScriptInterface.releaseResources();
        }

        if (consentJavaScriptInterface != null) {
            consentJavaScriptInterface.releaseResources();
        }

        if (contentJavaScriptInterface != null) {
            contentJavaScriptInterface.releaseResources();
        }

        if (entitlementJavaScriptInterface != null) {
            entitlementJavaScriptInterface.releaseResources();
        }

        if (mediaJavaScriptInterface != null) {
            mediaJavaScriptInterface.releaseResources();
        }

        if (metadataJavascriptInterface != null) {
            metadataJavascriptInterface.releaseResources();
        }

        if (printJavaScriptInterface != null) {
            printJavaScriptInterface.releaseResources();
        }

        if (purpleJavaScriptInterface != null) {
            purpleJavaScriptInterface.releaseResources();
        }

        if (shareJavaScriptInterface != null) {
            shareJavaScriptInterface.releaseResources();
        }

        if (stateJavaScriptInterface != null) {
            stateJavaScriptInterface.releaseResources();
        }

        if (storeJavaScriptInterface != null) {
            storeJavaScriptInterface.releaseResources();
        }

        if (trackingJavaScriptInterface != null) {
            trackingJavaScriptInterface.releaseResources();
        }

        // The WebView is torn down last, after the bridges have released their resources.
        super.destroy();
    }

    /**
     * Runs in the loaded page the script that JavaScriptManager returns for
     * ScriptResources.PAGE_FINISHED, through the same fire-and-forget path as evaluateScript.
     */
    protected void onPageFinished(WebView view, String url) {
        evaluateScript(javaScriptManager.getScript(ScriptResources.PAGE_FINISHED));
    }

    /**
     * Cancels the running jobs of the JavaScript interfaces.
     */
    public void pauseJavaScriptInterfaces() {
        // Only cancels running jobs; the bridges stay registered, and each null check skips a
        // bridge that has not been built yet.
        if (accountJavaScriptInterface != null) {
            accountJavaScriptInterface.cancelJobs();
        }

        if (appBrowserJavaScriptInterface != null) {
            appBrowserJavaScriptInterface.cancelJobs();
        }

        if (appJavaScriptInterface != null) {
            appJavaScriptInterface.cancelJobs();
        }

        if (bookmarkJavaScriptInterface != null) {
            bookmarkJavaScriptInterface.cancelJobs();
        }

        if (catalogJavaScriptInterface != null) {
            catalogJavaScriptInterface.cancelJobs();
        }

        if (consentJavaScriptInterface != null) {
            consentJavaScriptInterface.cancelJobs();
        }

        if (contentJavaScriptInterface != null) {
            contentJavaScriptInterface.cancelJobs();
        }

        if (mediaJavaScriptInterface != null) {
            mediaJavaScriptInterface.cancelJobs();
        }

        if (metadataJavascriptInterface != null) {
            metadataJavascriptInterface.cancelJobs();
        }

        if (printJavaScriptInterface != null) {
            printJavaScriptInterface.cancelJobs();
        }

        if (purpleJavaScriptInterface != null) {
            purpleJavaScriptInterface.cancelJobs();
        }

        if (shareJavaScriptInterface != null) {
            shareJavaScriptInterface.cancelJobs();
        }

        if (stateJavaScriptInterface != null) {
            stateJavaScriptInterface.cancelJobs();
        }

        if (storeJavaScriptInterface != null) {
            storeJavaScriptInterface.cancelJobs();
        }

        if (trackingJavaScriptInterface != null) {
            trackingJavaScriptInterface.cancelJobs();
        }
    }

    public void onPaused() {
        // Like the other lifecycle relays, this uses the "_app" bridge without a null check, so it
        // must run after initialize.
        appJavaScriptInterface.setLifecycleEvent(LifecycleEventType.PAUSED);
    }

    public ActionUrlManager getActionUrlManager() {
        return actionUrlManager;
    }

    /**
     * Returns null until initialize has built the "_metadata" bridge.
     */
    public MetadataJavascriptInterface getMetadataJavaScriptInterface() {
        return metadataJavascriptInterface;
    }

    public void onResumed() {
        appJavaScriptInterface.setLifecycleEvent(LifecycleEventType.RESUMED);
    }

    public void onStarted() {
        // Resumes the WebView itself first, then reports STARTED to the page through the "_app"
        // bridge.
        onResume();
        appJavaScriptInterface.setLifecycleEvent(LifecycleEventType.STARTED);
    }

    public void onStopped() {
        // Pauses the WebView first, then reports STOPPED. By contrast, onPaused and onResumed only
        // report events and leave the WebView's own state alone.
        onPause();
        appJavaScriptInterface.setLifecycleEvent(LifecycleEventType.STOPPED);
    }

    public void removeListener(WebViewListener webViewListener) {
        listeners.remove(webViewListener);
    }

    public void updateDisplay(DisplayMode mode, boolean showToolBar, boolean showStatusBar, boolean showCloseButton) {
        // Forwards the four display flags to the "_appBrowser" bridge, which exists only after
        // initialize.
        appBrowserJavaScriptInterface.setDisplayMode(mode);
        appBrowserJavaScriptInterface.setToolbarVisible(showToolBar);
        appBrowserJavaScriptInterface.setStatusBarVisible(showStatusBar);
        appBrowserJavaScriptInterface.setCloseVisible(showCloseButton);
    }

    public void setActionUrlManager(ActionUrlManager actionUrlManager) {
        // Updates the field returned by getActionUrlManager and the "_app" bridge together, so
        // both use the same manager.
        this.actionUrlManager = actionUrlManager;
        appJavaScriptInterface.setActionUrlManager(actionUrlManager);
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Keeps the installed chrome client and makes the given client its delegate, so the view's
        // own handling stays in place.
        this.chromeClient.setDelegate(client);
    }

    @Override
    public void setWebViewClient(final WebViewClient client) {
        // Keeps the installed page client and makes the given client its delegate, so
        // super.setWebViewClient is not called again after initialize.
        webViewClient.setDelegate(client);
    }
}
