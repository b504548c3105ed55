/*
 * Runs an in-app browser screen: navigation arguments fix its URL, bars, controls and menu mode,
 * and one web view per binding loads pages, keeps history and answers back presses by going back
 * through that history before closing. onCreateView inflates the binding only once and keeps it
 * while the fragment lives, so the web view and its pages survive view recreation.
 * onCustomViewCreated then performs a one-time setup, restoring saved history or loading the
 * initial URL. Between onStart and onStop, connectivity events switch the web view's cache mode. A
 * chrome client handles console logging, progress, titles, fullscreen video and JavaScript dialogs
 * through child fragment results, and a view client keeps web, file, content and resource links
 * inside while replacing failed main-frame loads with an error page.
 */
package com.raltalor.purple.android.ui.web

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

import androidx.activity.OnBackPressedCallback
import androidx.annotation.ColorRes
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs

import com.raltalor.purple.android.ActionBarHost
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.commons.connectivity.ConnectivityListener
import com.raltalor.purple.android.commons.connectivity.ConnectivityService
import com.raltalor.purple.android.commons.connectivity.NetworkType
import com.raltalor.purple.android.commons.utils.ActivityUtils
import com.raltalor.purple.android.kiosk.KioskContext
import com.raltalor.purple.android.menu.AppMenuSource
import com.raltalor.purple.android.resources.ResourceStore
import com.raltalor.purple.android.ui.ActionBarConfig
import com.raltalor.purple.android.ui.ComponentFragment
import com.raltalor.purple.android.ui.EqualWidthToolbar
import com.raltalor.purple.android.ui.disableCallback
import com.raltalor.purple.android.ui.enableCallback
import com.raltalor.purple.android.web.WebFragmentContext
import com.raltalor.purple.android.R
import com.raltalor.purple.android.R as CommonR
import databinding.WebFragmentBinding
import com.raltalor.purple.android.commons.utils.TintUtils
import mu.KLogging
import navigation.FragmentComparator
import app.di.IssueContentUris
import utils.ByteFormatter
import util.ReloadRequestListener
import app.util.UrlChecks

import java.io.File
import java.util.UUID
import javax.inject.Inject
import org.json.JSONObject

/**
 * Acts as the listener for its own web view, toolbar menu, connectivity service and reload
 * requests, so most overrides below are callbacks fed by those objects and not calls made from
 * inside this class.
 */
class WebFragment :
    ComponentFragment(),
    Toolbar.OnMenuItemClickListener,
    WebViewListener,
    ConnectivityListener,
    ReloadRequestListener,
    FragmentComparator {

    /**
     * The injected fields are set by injectComponent; as lateinit properties they throw
     * UninitializedPropertyAccessException if read before that.
     */
    @Inject
    lateinit var appMenuManager: AppMenuSource

    @Inject
    lateinit var kioskContext: KioskContext

    /**
     * Read by initWebView for the starting cache mode and by MyWebViewClient.mapErrorCode; this
     * fragment listens to it only between onStart and onStop.
     */
    @Inject
    lateinit var connectivityService: ConnectivityService

    @Inject
    lateinit var appResourcesManager: ResourceStore

    @Inject
    lateinit var purpleWebViewContext: PurpleWebViewContext

    /**
     * The lazy properties below read these arguments on first access, so each value is taken once
     * and then stays fixed for the fragment's life.
     */
    private val navArgs: WebFragmentArgs by navArgs()

    /**
     * True while a freshly inflated binding still needs its web view set up; onCreateView sets it
     * and onCustomViewCreated clears it, so a reused binding is never initialized or loaded twice.
     */
    private var pendingViewSetup = true

    /**
     * Takes the path of the configured error URL and checks whether the resource store has it; if
     * not, the bundled browser.html asset is used instead. The choice is made once and reused for
     * every error page and for the reload check in onMenuItemClick.
     */
    private val errorUrl: String by lazy {
        val defaultErrorUrl = resources.getString(R.string.error_url)
        val path = Uri.parse(defaultErrorUrl).path
        if (!appResourcesManager.exists(path.orEmpty())) {
            @Suppress("detekt.StringLiteralDuplication")
            "resource://assets/errors/browser.html"
        } else {
            defaultErrorUrl
        }
    }

    private val initialUrl: String by lazy { navArgs.url }

    private val actionUrl: String? by lazy { navArgs.actionUrl }

    private val customTitle: String? by lazy { navArgs.title }

    private val showTitleBar: Boolean by lazy { navArgs.showTitleBar }

    private val showStatusBar: Boolean by lazy { navArgs.showStatusBar }

    private val showAppLogo: Boolean by lazy { navArgs.showAppLogo }

    private val showControls: Boolean by lazy { navArgs.showControls }

    private val allowOpenExternal: Boolean by lazy { navArgs.allowOpenExternal }

    private val disableAppMenu: Boolean by lazy { navArgs.disableAppMenu }

    /**
     * Falls back to a default context when the argument is null, so initWebView can always read a
     * metadata bundle.
     */
    private val webFragmentContext: WebFragmentContext by lazy {
        navArgs.webFragmentContext ?: WebFragmentContext()
    }

    /**
     * Holds the last page title applied, so onResume can put it back on the action bar when the
     * screen returns.
     */
    private var currentTitle: String? = null

    /**
     * Kept so onDestroy can close a fullscreen custom view through the chrome client;
     * hideCustomView clears it afterwards.
     */
    private var customViewChromeClient: MyWebChromeClient? = null

    /**
     * Null before onCreateView and after onDestroy. The binding is kept across view recreation,
     * which lets onCreateView hand back the same root, web view and history.
     */
    private var binding: WebFragmentBinding? = null

    /**
     * Starts enabled and sends system back presses to navigateBack while a binding exists.
     * requestClose passes it to disableCallback before closing, and onStart passes it to
     * enableCallback again.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            binding?.let { navigateBack(it.webView) }
        }
    }

    /**
     * Null when the host is not an AppCompatActivity or has no support action bar; callers use
     * safe calls, so nothing happens then.
     */
    private val actionBar: ActionBar?
        get() = (activity as? AppCompatActivity)?.supportActionBar

    /**
     * The steps run before any page loads: cookies are accepted, including third-party cookies for
     * this view, the view is initialized and gets this fragment as listener, then the clients,
     * download handling, settings, cache mode and metadata are applied.
     */
    private fun initWebView(wv: PurpleWebView) {
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(wv, true)
        wv.initialize(purpleWebViewContext)
        wv.addListener(this)

        // Modal display when the app menu is disabled, embedded otherwise.
        val displayMode = if (disableAppMenu) {
            DisplayMode.MODAL
        } else {
            DisplayMode.EMBEDDED
        }
        wv.updateDisplay(displayMode, showTitleBar, showStatusBar, showControls)

        // The chrome client is also stored so onDestroy can end fullscreen video through it.
        wv.webChromeClient = MyWebChromeClient(this, customTitle).also { customViewChromeClient = it }
        wv.webViewClient = MyWebViewClient(this)
        // Only the URL is used; user agent, content disposition, MIME type and length are ignored.
        wv.setDownloadListener { url, _, _, _, _ -> handleDownload(wv, url) }

        wv.settings.apply {
            setSupportMultipleWindows(true)
            @Suppress("DEPRECATION")
            setOffscreenPreRaster(true)
        }

        // Sets the starting cache mode from current connectivity; onConnected and onDisconnected
        // change it later.
        updateCacheMode(wv, connectivityService.isConnected())

        // Each metadata key is copied into the web view's JavaScript interface; Bundle.getString
        // yields null for a key whose value is not a string.
        val args = webFragmentContext.metadata
        for (key in args.keySet()) {
            wv.metadataJavaScriptInterface.putEntry(key, args.getString(key))
        }
    }

    @Suppress("ComplexCondition")
    private fun handleDownload(wv: PurpleWebView, url: String) {
        try {
            activity?.let { activity ->
                var uri = Uri.parse(url)

                if (UrlChecks.isResourceUri(uri) || UrlChecks.isFileUri(uri)) {
                    val path = uri.path.orEmpty()
                    val file = if (UrlChecks.isResourceUri(uri)) {
                        appResourcesManager.getFile(path)
                    } else if (UrlChecks.isFileUri(uri)) {
                        File(path)
                    } else {
                        null
                    }
                    // A missing file or a directory leaves the original URI in place.
                    if (file != null && file.exists() && file.isFile) {
                        val provider = "${activity.packageName}.contentprovider"
                        uri = FileProvider.getUriForFile(activity, provider, file)
                    }
                }

                logger.debug { "Opening download: $uri" }
                // Lets the receiving app read the shared content URI
                ActivityUtils.openExternalUrl(activity, uri.toString(), Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        } catch (e: Exception) {
            logger.error(e) { "Could not open download $url: ${e.message}" }
        }
        // When the web view has no original URL and no history to go back to, the fragment asks to
        // close, since no page is left to show.
        if (wv.originalUrl == null && !wv.canGoBack()) {
            wv.onCloseRequested()
        }
    }

    /**
     * Only acts when controls are shown; otherwise the toolbar and its container stay as the
     * layout defines them. The menu is cleared before inflating, so a repeat call from
     * onConfigurationChanged does not add duplicate items, and the open-in-browser item is visible
     * only when allowOpenExternal is set.
     */
    private fun setupToolbar(toolbar: EqualWidthToolbar) {
        if (showControls) {
            val backgroundColor = ContextCompat.getColor(requireContext(), CommonR.color.colorSurface)
            toolbar.setBackgroundColor(
                TintUtils.adjustAlpha(backgroundColor, 1f)
            )
            requireBinding().containerToolbarInappBrowserBottom.isVisible = true

            with(toolbar) {
                menu.clear()
                inflateMenu(R.menu.web_menu)
                @Suppress("DEPRECATION")
                setOnMenuItemClickListener(this@WebFragment)
                menu.findItem(R.id.menu_open_in_browser)?.let { menuItem ->
                    menuItem.isVisible = allowOpenExternal
                }
            }
        }
    }

    /**
     * Steps back through page history first and asks to close only when no history is left.
     */
    private fun navigateBack(webView: PurpleWebView) {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            requestClose()
        }
    }

    /**
     * Ends any fullscreen custom view and drops the client reference, so a second call does
     * nothing.
     */
    private fun hideCustomView() {
        customViewChromeClient?.onHideCustomView()
        customViewChromeClient = null
    }

    /**
     * The listener is removed before destroy, so the destroyed view cannot call back into this
     * fragment.
     */
    private fun destroyWebView(binding: WebFragmentBinding) {
        binding.webView.removeListener(this)
        binding.webView.destroy()
    }

    /**
     * Stores the title for onResume, while applyTitle only shows it.
     */
    private fun updateTitle(title: String) {
        currentTitle = title
        applyTitle(title)
    }

    /**
     * An ActionBarHost activity gets the title through its own setter; any other activity gets it
     * through the support action bar, if one exists.
     */
    private fun applyTitle(title: String) {
        val activity = activity
        if (activity is ActionBarHost) {
            activity.setActionBarTitle(title)
        } else {
            actionBar?.title = title
        }
    }

    private fun Drawable.tintDrawable(
        context: Context,
        @ColorRes colorResId: Int,
        mode: PorterDuff.Mode
    ): Drawable {
        return TintUtils.tintDrawable(context, this, colorResId, mode)
    }

    /**
     * Online, the normal cache policy applies; offline, cached resources are used even if expired,
     * and the network is tried only for what is not cached.
     */
    private fun updateCacheMode(wv: WebView, isConnected: Boolean) {
        wv.settings.cacheMode = if (isConnected) {
            WebSettings.LOAD_DEFAULT
        } else {
            WebSettings.LOAD_CACHE_ELSE_NETWORK
        }
    }

    /**
     * At 100 the bar fades out over 1000 ms; any lower value makes it fully opaque again at once.
     * For example, a new page reporting 30 after a finished load shows the bar again straight
     * away.
     */
    private fun updateProgress(newProgress: Int) {
        binding?.progressBar?.apply {
            this.progress = newProgress
            if (newProgress == 100) {
                ViewCompat.animate(this)
                    .alpha(0.0f)
                    .setDuration(1000L)
                    .start()
            } else {
                alpha = 1.0f
            }
        }
    }

    /**
     * Closing goes to the first match: a parent fragment that is a WebViewListener, then such an
     * activity, then the activity's own back handling if the fragment is still attached. If none
     * match, nothing happens.
     */
    private fun handleBackPress() {
        val currentFragment: Fragment? = parentFragment
        val activity = activity

        when {
            currentFragment is WebViewListener -> {
                currentFragment.onCloseRequested()
            }
            activity is WebViewListener -> {
                activity.onCloseRequested()
            }
            isAdded && activity != null -> {
                @Suppress("DEPRECATION")
                activity.onBackPressed()
            }
        }
    }

    /**
     * The back callback is disabled first. The page then receives a beforeunload event, and
     * handleBackPress runs only after that script has been evaluated, so page handlers run before
     * the screen closes. Without a web view, closing happens at once.
     */
    private fun requestClose() {
        disableCallback(backPressedCallback)

        val webView = binding?.webView
        if (webView != null) {
            webView.evaluateJavascript("dispatchEvent(new Event('beforeunload'));") {
                handleBackPress()
            }
        } else {
            handleBackPress()
        }
    }

    /**
     * Throws outside the binding's lifetime, that is before onCreateView or after onDestroy;
     * callers depend on lifecycle order, for example the connectivity listener being removed in
     * onStop.
     */
    private fun requireBinding(): WebFragmentBinding {
        return binding!!
    }

    override fun injectComponent(component: AppComponent) {
        component.inject(this)
    }

    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * If a binding from an earlier view is still held, its root is returned as is and
     * pendingViewSetup stays false, so the loaded page is kept and not reloaded. Only a fresh
     * inflation sets up the view again.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        var binding = binding
        val view = binding?.root
        if (view != null) {
            return view
        }

        binding = WebFragmentBinding.inflate(inflater, container, false)
        pendingViewSetup = true
        this.binding = binding

        return binding.root
    }

    /**
     * Compares the raw "ARG_ACTION_URL" argument strings; two fragments that both lack the
     * argument count as the same action, since null equals null.
     */
    override fun isSameAction(other: Fragment): Boolean {
        val ownActionUrl = arguments?.getString("ARG_ACTION_URL")
        val otherActionUrl = other.arguments?.getString("ARG_ACTION_URL")
        return ownActionUrl == otherActionUrl
    }

    /**
     * The logo is centered unless the screen is in portrait and ByteFormatter.isTablet returns
     * true; for example, a tablet in landscape centers it, while a tablet in portrait does not. No
     * title is passed while the logo is shown.
     */
    override fun getActionBarConfig(): ActionBarConfig =
        ActionBarConfig(
            showActionBar = showTitleBar,
            showActionBarLogo = showAppLogo,
            centeredActionBarLogo = requireContext().resources.configuration.orientation !=
                Configuration.ORIENTATION_PORTRAIT ||
                !ByteFormatter.isTablet(requireContext()),
            actionBarTitle = if (showAppLogo) null else customTitle,
            overlayActionBar = false,
            lockAppMenu = disableAppMenu,
            showStatusBar = showStatusBar
        )

    /**
     * The back callback is registered with viewLifecycleOwner on every view creation, so it is
     * detached along with each view. The rest runs once per binding. The progress drawable is
     * mutated before tinting so the tint does not reach other users of the same drawable.
     */
    override fun onCustomViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCustomViewCreated(view, savedInstanceState)
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, backPressedCallback)

        if (pendingViewSetup) {
            pendingViewSetup = false
            val binding = requireBinding()
            binding.progressBar.apply {
                progressDrawable = progressDrawable?.mutate()?.tintDrawable(
                    context = context,
                    colorResId = R.color.colorPrimary,
                    mode = PorterDuff.Mode.SRC_IN
                ) ?: progressDrawable
                isVisible = showControls
            }

            initWebView(binding.webView)

            // retrieve saved instanceState for history and current page
            val webHistory = savedInstanceState?.let {
                // restoreState returns null when the bundle holds no web view state, which leads
                // to a fresh load below.
                binding.webView.restoreState(it)
            }

            // load the initialUrl if the app started fresh
            if (savedInstanceState == null || webHistory == null) {
                binding.webView.loadUrl(initialUrl)
            }
            // Runs after the web view is set up, so the toolbar's menu acts on an initialized
            // view.
            setupToolbar(binding.toolbarInappBrowserBottom)
        }
    }

    /**
     * History is cleared, then the page goes to the initial URL with location.replace, which does
     * not add a new back entry.
     */
    override fun onReloadRequested() {
        logger.debug { "Reload requested for $actionUrl" }
        binding?.webView?.apply {
            clearHistory()
            evaluateScript("window.location.replace('$initialUrl');")
        }
    }

    /**
     * Rebuilds the options menu and reruns setupToolbar, whose menu.clear keeps items from being
     * duplicated.
     */
    @Suppress("DEPRECATION")
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        requireActivity().invalidateOptionsMenu()
        binding?.toolbarInappBrowserBottom?.let {
            setupToolbar(it)
        }
    }

    /**
     * Returns true for each handled item and false for any other id, so the menu can try other
     * handlers.
     */
    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            android.R.id.home -> {
                requestClose()
            }
            R.id.menu_open_in_browser -> {
                val url = requireBinding().webView.url
                ActivityUtils.openExternalUrl(activity, url)
            }
            R.id.menu_forward -> {
                requireBinding().webView.goForward()
            }
            R.id.menu_back -> {
                requireBinding().webView.goBack()
            }
            R.id.menu_reload -> {
                val webView = requireBinding().webView
                val webUrl = webView.url.orEmpty()
                if (webUrl.contains(errorUrl)) {
                    val failedUrl = Uri.parse(webUrl).getQueryParameter("url").orEmpty()
                    webView.evaluateScript("window.location.replace(${JSONObject.quote(failedUrl)});")
                } else {
                    webView.reload()
                }
            }
            else -> {
                return false
            }
        }
        return true
    }

    /**
     * Soft input mode goes back to unspecified while the screen is away; onResume sets resize mode
     * again.
     */
    @Suppress("DEPRECATION")
    override fun onPause() {
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED)
        binding?.webView?.onPaused()
        super.onPause()
    }

    /**
     * Resize mode lets the window shrink above the on-screen keyboard while this screen shows; the
     * stored title is reapplied in case another screen changed the action bar meanwhile.
     */
    override fun onResume() {
        super.onResume()

        if (!showTitleBar) {
            actionBar?.hide()
        }

        binding?.webView?.onResumed()
        @Suppress("DEPRECATION")
        requireActivity().window.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        )

        currentTitle?.let { applyTitle(it) }
    }

    /**
     * Re-enables the back callback that requestClose may have disabled, starts listening for
     * connectivity, and marks actionUrl, when given, as the active target in the app menu.
     */
    override fun onStart() {
        super.onStart()
        enableCallback(backPressedCallback)
        binding?.webView?.onStarted()

        connectivityService.addListener(this)

        actionUrl?.let { appMenuManager.setActiveTargetUrl(it) }
    }

    /**
     * A close request from the web view goes straight to handleBackPress, without the beforeunload
     * dispatch that requestClose does.
     */
    override fun onCloseRequested() {
        handleBackPress()
    }

    /**
     * The connectivity listener is removed first, because onConnected and onDisconnected call
     * requireBinding; every audio element on the page is then paused by script.
     */
    override fun onStop() {
        connectivityService.removeListener(this)

        binding?.webView?.apply {
            evaluateScript(JAVASCRIPT_STOP_AUDIO_ELEMENTS)
            onStopped()
        }
        super.onStop()
    }

    /**
     * Removes the back callback from the dispatcher when the view goes away.
     */
    override fun onCustomViewDestroyed() {
        super.onCustomViewDestroyed()
        backPressedCallback.remove()
    }

    /**
     * Any fullscreen custom view is closed before the web view is destroyed, and the binding is
     * cleared so later callbacks find no view.
     */
    override fun onDestroy() {
        super.onDestroy()
        hideCustomView()
        binding?.let(::destroyWebView)
        binding = null
    }

    /**
     * Writes the web view's history into the same bundle that onCustomViewCreated restores from.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding?.webView?.saveState(outState)
    }

    override fun onConnected(networkType: NetworkType) {
        updateCacheMode(requireBinding().webView, true)
    }

    override fun onDisconnected() {
        updateCacheMode(requireBinding().webView, false)
    }

    /**
     * This client can be used for two different purposes
     * - first, logging JavaScript console messages, see [MyWebChromeClient.onConsoleMessage]
     * - second, implementing the full screen video display, see [MyWebChromeClient.onShowCustomView]
     */
    private class MyWebChromeClient(
        private val fragment: WebFragment,
        private val title: String?
    ) : WebChromeClient() {

        /**
         * customView is non-null only while fullscreen content is shown; onHideCustomView returns
         * early otherwise, so repeated calls are harmless.
         */
        private var customView: View? = null
        private var customViewContainer: FrameLayout? = null
        private var customViewCallback: WebChromeClient.CustomViewCallback? = null

        /**
         * Each known console level is logged at a matching logger level and true is returned to
         * mark the message as handled; any other level returns false.
         */
        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            when (consoleMessage.messageLevel()) {
                ConsoleMessage.MessageLevel.TIP, ConsoleMessage.MessageLevel.LOG -> logger.info {
                    formatConsoleMessage(consoleMessage)
                }
                ConsoleMessage.MessageLevel.WARNING -> logger.warn {
                    formatConsoleMessage(consoleMessage)
                }
                ConsoleMessage.MessageLevel.ERROR -> logger.error {
                    formatConsoleMessage(consoleMessage)
                }
                ConsoleMessage.MessageLevel.DEBUG -> logger.debug {
                    formatConsoleMessage(consoleMessage)
                }
                else -> return false
            }
            return true
        }

        private fun formatConsoleMessage(message: ConsoleMessage): String {
            return "onConsoleMessage: ${message.message()} [${message.sourceId()}:${message.lineNumber()}]"
        }

        /**
         * Forwards progress to the fragment's progress bar.
         */
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            fragment.updateProgress(newProgress)
        }

        /**
         * Removes the fullscreen container from the activity's content view, restores normal
         * system UI and clears state before telling the web view the custom view is hidden.
         */
        override fun onHideCustomView() {
            if (customView == null) return
            val view = fragment.requireActivity().findViewById<ViewGroup>(android.R.id.content)
            view.removeView(customViewContainer)
            @Suppress("DEPRECATION")
            view.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            customViewContainer = null
            customView = null

            val customViewCallback = customViewCallback
            customViewCallback?.onCustomViewHidden()
        }

        /**
         * Any view already shown is hidden first, so only one fullscreen container exists at a
         * time. The new view fills a black FrameLayout that is added on top of the activity
         * content, and system UI switches to fullscreen.
         */
        override fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
            super.onShowCustomView(view, callback)
            onHideCustomView()
            val activity = fragment.requireActivity()
            val contentView = activity.findViewById<ViewGroup>(android.R.id.content)
            val fullscreenLayoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            val container = FrameLayout(activity)
            container.layoutParams = fullscreenLayoutParams
            container.setBackgroundResource(android.R.color.black)
            container.addView(view, -1)
            customViewContainer = container
            contentView.addView(container, -1)
            @Suppress(
                "detekt.Deprecation",
                "detekt.DeprecatedCallableWithAlternative",
                "Deprecation"
            )
            contentView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
            customView = view
            customViewCallback = callback
        }

        /**
         * A page title is used only when the fragment is attached, no logo is shown, the title is
         * not about:blank, it does not contain the current URL (as a title that is just the
         * address would), and no custom title was given. For example, with the custom title
         * "Help", page titles never replace it.
         */
        override fun onReceivedTitle(view: WebView, title: String) {
            super.onReceivedTitle(view, title)

            if (!fragment.isAdded) {
                return
            }

            if (fragment.showAppLogo) {
                return
            }

            if (title == "about:blank") {
                return
            }

            if (title.contains(view.url.orEmpty())) {
                return
            }

            val tabTitle = this.title
            if (tabTitle != null && tabTitle.isNotBlank()) {
                return
            }

            fragment.updateTitle(title)
        }

        /**
         * A random id serves as both the result key and the dialog tag, and the listener ignores
         * results for other ids. Returning true keeps the page waiting for confirm or cancel. Once
         * the fragment manager has saved its state, no listener is registered and the result is
         * cancelled at once.
         */
        override fun onJsAlert(
            view: WebView,
            url: String,
            message: String,
            jsResult: JsResult
        ): Boolean {
            val id = UUID.randomUUID().toString()
            val fragmentManager = fragment.childFragmentManager
            if (!fragmentManager.isStateSaved) {
                fragmentManager.setFragmentResultListener(id, fragment) { requestKey, bundle ->
                    handleJsAlertResult(id, jsResult, requestKey, bundle)
                }
            } else {
                jsResult.cancel()
            }
            WebViewJavaScriptAlertDialogFragment.newInstance(id, message)
                .show(fragmentManager, id)
            return true
        }

        /**
         * Same pattern as onJsAlert, for a JavaScript confirm dialog.
         */
        override fun onJsConfirm(
            view: WebView,
            url: String,
            message: String,
            jsResult: JsResult
        ): Boolean {
            val id = UUID.randomUUID().toString()
            val fragmentManager = fragment.childFragmentManager
            if (!fragmentManager.isStateSaved) {
                fragmentManager.setFragmentResultListener(id, fragment) { requestKey, bundle ->
                    handleJsConfirmResult(id, jsResult, requestKey, bundle)
                }
            } else {
                jsResult.cancel()
            }
            WebViewJavaScriptConfirmDialogFragment.newInstance(id, message)
                .show(fragmentManager, id)
            return true
        }

        /**
         * Same pattern as onJsAlert; the prompt dialog also gets the page's default value.
         */
        override fun onJsPrompt(
            view: WebView,
            url: String,
            message: String,
            defaultValue: String,
            jsPromptResult: JsPromptResult
        ): Boolean {
            val id = UUID.randomUUID().toString()
            val fragmentManager = fragment.childFragmentManager
            if (!fragmentManager.isStateSaved) {
                fragmentManager.setFragmentResultListener(id, fragment) { requestKey, bundle ->
                    handleJsPromptResult(id, jsPromptResult, requestKey, bundle)
                }
            } else {
                jsPromptResult.cancel()
            }
            WebViewJavaScriptPromptDialogFragment.newInstance(id, message, defaultValue)
                .show(fragmentManager, id)
            return true
        }

        /**
         * Acts only on a matching key; a missing "confirm" entry reads as false and cancels.
         */
        private fun handleJsAlertResult(expectedId: String, result: JsResult, id: String, bundle: Bundle) {
            if (expectedId == id) {
                if (bundle.getBoolean("confirm")) {
                    result.confirm()
                } else {
                    result.cancel()
                }
            }
        }

        /**
         * Same rule as handleJsAlertResult, for confirm dialogs.
         */
        private fun handleJsConfirmResult(expectedId: String, result: JsResult, id: String, bundle: Bundle) {
            if (expectedId == id) {
                if (bundle.getBoolean("confirm")) {
                    result.confirm()
                } else {
                    result.cancel()
                }
            }
        }

        /**
         * On confirm, the page receives the "value" string from the bundle, which may be null.
         */
        private fun handleJsPromptResult(expectedId: String, result: JsPromptResult, id: String, bundle: Bundle) {
            if (expectedId == id) {
                if (bundle.getBoolean("confirm")) {
                    result.confirm(bundle.getString("value"))
                } else {
                    result.cancel()
                }
            }
        }

        companion object : KLogging()
    }

    private class MyWebViewClient(private val fragment: WebFragment) : WebViewClient() {
        /**
         * Set by showErrorPage and used by the next onPageFinished, so the error page loads only
         * after the failed load has finished.
         */
        private var pendingErrorUrl: String? = null

        /**
         * Both overloads share one decision: returning true keeps the web view from loading the
         * link itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val uri = Uri.parse(url)
            return shouldOpenExternally(uri)
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            val uri = request.url
            return shouldOpenExternally(uri)
        }

        /**
         * http(s), file, content and resource links stay in the web view; any other scheme, such
         * as mailto: or tel:, goes to an ACTION_VIEW intent. True is returned even when no app
         * handles it, so the web view never tries to load such a link.
         */
        private fun shouldOpenExternally(uri: Uri): Boolean {
            if (UrlChecks.isHttpUri(uri)) {
                return false
            } else if (UrlChecks.isFileUri(uri)) {
                return false
            } else if (UrlChecks.isContentUri(uri)) {
                return false
            } else if (UrlChecks.isResourceUri(uri)) {
                return false
            }

            val intent = Intent(Intent.ACTION_VIEW, uri)
            try {
                fragment.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                logger.error(e) { "No activity found to handle $intent" }
            }
            return true
        }

        private fun showView(view: WebView) {
            view.visibility = View.VISIBLE
        }

        /**
         * Consumes a pending error URL: it is cleared first, the page is replaced so the failed
         * entry leaves the history, and the hidden view is shown again once the script has run.
         */
        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            pendingErrorUrl?.let { errorUrl ->
                pendingErrorUrl = null
                view.evaluateJavascript("window.location.replace(${JSONObject.quote(errorUrl)});") {
                    showView(view)
                }
            }
        }

        /**
         * Only main-frame responses lead to the error page, and every HTTP error status maps to
         * UNKNOWN; subresource errors are only logged.
         */
        override fun onReceivedHttpError(
            view: WebView,
            request: WebResourceRequest,
            errorResponse: WebResourceResponse
        ) {
            logger.debug { "onReceivedHttpError: ${request.url} (${errorResponse.statusCode})" }
            if (request.isForMainFrame) {
                val error = WebError.UNKNOWN
                val errorUrl = request.url.toString()
                handleOnReceivedHttpError(view, errorUrl, error)
            }
        }

        /**
         * Only main-frame failures lead to the error page, with the error code mapped to a
         * WebError.
         */
        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            logger.debug { "onReceivedError: ${request.url} (${error.errorCode}: ${error.description})" }
            if (request.isForMainFrame) {
                val webError = mapErrorCode(error.errorCode, request.url)
                val errorUrl = request.url.toString()
                handleOnReceivedError(view, errorUrl, webError)
            }
        }

        private fun handleOnReceivedError(view: WebView, url: String, error: WebError) {
            logger.warn { "Error while loading $url" }
            showErrorPage(view, url, error)
        }

        private fun handleOnReceivedHttpError(view: WebView, url: String, error: WebError) {
            logger.warn { "HTTP error while loading $url" }
            showErrorPage(view, url, error)
        }

        /**
         * Connection, DNS, I/O, timeout and TLS handshake failures count as NETWORK. ERROR_UNKNOWN
         * counts as NETWORK only for a content URI whose host is the authority from
         * IssueContentUris while the device is offline; for example, the same URI while online
         * gives UNKNOWN. Every other code gives UNKNOWN.
         */
        private fun mapErrorCode(errorCode: Int, failedUri: Uri): WebError {
            return when (errorCode) {
                WebViewClient.ERROR_FAILED_SSL_HANDSHAKE,
                WebViewClient.ERROR_TIMEOUT,
                WebViewClient.ERROR_IO,
                WebViewClient.ERROR_CONNECT,
                WebViewClient.ERROR_HOST_LOOKUP,
                -> WebError.NETWORK
                WebViewClient.ERROR_UNKNOWN -> {
                    val context = fragment.requireContext()
                    val isLocalContent = failedUri.scheme == "content" &&
                        failedUri.host == IssueContentUris.getAuthority(context)
                    val isOffline = !fragment.connectivityService.isConnected()
                    val networkIssue = isLocalContent && isOffline
                    if (networkIssue) WebError.NETWORK else WebError.UNKNOWN
                }
                else -> WebError.UNKNOWN
            }
        }

        private fun showErrorPage(view: WebView, url: String, error: WebError) {
            // The view stays hidden until the error page has been loaded in onPageFinished.
            view.visibility = View.INVISIBLE
            pendingErrorUrl = Uri.parse(fragment.errorUrl)
                .buildUpon()
                .appendQueryParameter("errorCode", error.name)
                .appendQueryParameter("url", url)
                .build().toString()
        }

        /**
         * The constant's name is what the error page receives in its errorCode parameter.
         */
        enum class WebError {
            NETWORK,
            UNKNOWN
        }

        companion object : KLogging()
    }

    companion object : KLogging() {
        /**
         * Pauses every audio element on the page; onStop runs it before the web view is stopped.
         */
        const val JAVASCRIPT_STOP_AUDIO_ELEMENTS =
            "document.querySelectorAll('audio').forEach(function(element) { element.pause(); });"

        /**
         * Runs once, when the companion is first initialized, enabling cookies for file-scheme
         * URLs.
         */
        init {
            CookieManager.setAcceptFileSchemeCookies(true)
        }
    }
}
