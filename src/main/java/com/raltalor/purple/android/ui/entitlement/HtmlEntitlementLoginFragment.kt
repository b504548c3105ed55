/*
 * Shows an entitlement login page in a web view. The screen is modal, with no action bar and the
 * app menu locked. On view creation the web view is set up, given the login mode as a metadata
 * entry, and its action URLs are routed through a filtering wrapper. Three coroutines then collect
 * the view model's loading flag, state and one-off events. Back presses and close requests are
 * forwarded to the view model, and JavaScript alerts appear as native dialogs that are dismissed
 * along with the view.
 */
package com.raltalor.purple.android.ui.entitlement

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.MainActivityViewModel
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.actionurls.toActionUrl
import com.raltalor.purple.android.createViewModelFactory
import com.raltalor.purple.android.entitlement.FilteringActionUrlManager
import com.raltalor.purple.android.entitlement.LoginMode
import com.raltalor.purple.android.kiosk.PurpleKioskContext
import com.raltalor.purple.android.lifecycle.launchWhenStarted
import com.raltalor.purple.android.menu.AppMenuSource
import com.raltalor.purple.android.ui.ActionBarConfig
import com.raltalor.purple.android.ui.ComponentFragment
import com.raltalor.purple.android.ui.web.DisplayMode
import com.raltalor.purple.android.ui.web.PurpleWebView
import com.raltalor.purple.android.ui.web.PurpleWebViewContext
import com.raltalor.purple.android.ui.web.WebViewListener
import databinding.HtmlEntitlementLoginBinding
import javax.inject.Inject
import mu.KLogging
import com.raltalor.purple.android.R as TextR
import com.raltalor.purple.android.R as ThemeR
import com.raltalor.purple.android.R

class HtmlEntitlementLoginFragment : ComponentFragment(R.layout.html_entitlement_login), WebViewListener,
    View.OnKeyListener {

    @Inject
    lateinit var viewModelFactory: HtmlEntitlementLoginViewModelFactory

    @Inject
    lateinit var actionUrlManager: ActionUrlManager

    @Inject
    lateinit var appMenuManager: AppMenuSource

    @Inject
    lateinit var purpleWebViewContext: PurpleWebViewContext

    @Inject
    lateinit var kioskContext: PurpleKioskContext

    private val viewModel by viewModels<HtmlEntitlementLoginFragmentViewModel> {
        createViewModelFactory(ViewModelCreator(this))
    }

    private val activityViewModel by activityViewModels<MainActivityViewModel>()

    internal val args by navArgs<HtmlEntitlementLoginFragmentArgs>()

    private var bindingOrNull: HtmlEntitlementLoginBinding? = null

    /**
     * Valid only between onCustomViewCreated and onCustomViewDestroyed; outside that window the
     * double-bang throws, so teardown code uses bindingOrNull instead.
     */
    private val binding get() = bindingOrNull!!

    /**
     * Holds the JavaScript alert currently on screen so view teardown can dismiss it; reset to
     * null once the user confirms or cancels.
     */
    private var alertDialog: AlertDialog? = null

    override fun getActionBarConfig(): ActionBarConfig =
        ActionBarConfig(
            showActionBar = false,
            lockAppMenu = true
        )

    override fun injectComponent(component: AppComponent) {
        component.inject(this)
    }

    override fun onResume() {
        super.onResume()
        // The web view takes focus so that its key listener, set in onCustomViewCreated, receives
        // the back key.
        binding.webView.requestFocus()
        // Runs on every resume, so the login target is re-marked as active after returning from
        // any other screen.
        appMenuManager.setActiveTargetUrl("purple://kiosk/entitlement/login/open")
    }

    override fun onCloseRequested() {
        viewModel.closeRequested()
    }

    override fun onCustomViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCustomViewCreated(view, savedInstanceState)
        bindingOrNull = HtmlEntitlementLoginBinding.bind(view)
        // The key listener goes on both the root view and the web view, so back is caught
        // whichever one holds focus.
        view.setOnKeyListener(this)
        with(binding.webView) {
            webChromeClient = JsAlertChromeClient()
            setOnKeyListener(this@HtmlEntitlementLoginFragment)

            addListener(this@HtmlEntitlementLoginFragment)
            initialize(purpleWebViewContext)

            // Only RELOGIN maps to "relogin"; every other mode is reported to the page as "login".
            val mode = when (args.loginMode) {
                LoginMode.RELOGIN -> "relogin"
                else -> "login"
            }
            metadataJavaScriptInterface.putEntry("entitlement_login_mode", mode)

            // Wrap the web view's own manager so that action URLs from the login page are filtered
            this.actionUrlManager = FilteringActionUrlManager(this.actionUrlManager)

            settings.apply {
                allowUniversalAccessFromFileURLs = true
                setSupportMultipleWindows(true)
            }
            updateDisplay(DisplayMode.MODAL, false, false, true)
            // Present only on recreation; a restored page gives the web view a non-null url, so
            // the later Loaded state does not reload it.
            savedInstanceState?.let {
                restoreState(it)
            }
        }

        // Each block collects only while the fragment is started, and the three flows are
        // collected independently.
        launchWhenStarted {
            viewModel.loggingIn.collect { setLoading(it) }
        }
        launchWhenStarted {
            viewModel.state.collect {
                when (it) {
                    is HtmlEntitlementLoginFragmentViewModel.State.Loaded -> { loadUrl(it.url) }
                    // A failed load hides the progress overlay; Idle leaves the screen unchanged.
                    HtmlEntitlementLoginFragmentViewModel.State.Failed -> {
                        setLoading(false)
                    }
                    HtmlEntitlementLoginFragmentViewModel.State.Idle -> {}
                }
            }
        }
        launchWhenStarted {
            viewModel.events.collect(EventCollector(this@HtmlEntitlementLoginFragment))
        }
    }

    override fun onCustomViewDestroyed() {
        super.onCustomViewDestroyed()
        // The dialog is dismissed here so it does not outlive the view it belongs to.
        alertDialog?.dismiss()
        alertDialog = null
        bindingOrNull?.webView?.destroy()
        bindingOrNull?.webView?.removeListener(this)
        bindingOrNull = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is saved once the view is gone, because bindingOrNull is null by then.
        bindingOrNull?.webView?.saveState(outState)
    }

    suspend fun navigateToHome() {
        // popBackStack returns false when there is no entry to pop; in that case home is opened
        // through an action URL instead.
        if (!findNavController().popBackStack()) {
            actionUrlManager.handleActionUrl("purple://app/home/open".toActionUrl())
        }
    }

    internal suspend fun continueToKiosk() {
        // The steps run in order: leave this screen, mark entitlement done, open home, then mark
        // home done.
        findNavController().popBackStack()
        activityViewModel.setEntitlementDone()
        actionUrlManager.handleActionUrl("purple://app/home/open".toActionUrl())
        activityViewModel.setHomeDone()
    }

    private fun loadUrl(url: String) {
        // A Loaded state can be emitted again on restart, and this check stops it from replacing a
        // page that is already loaded or restored.
        if (binding.webView.url == null) {
            binding.webView.loadUrl(url)
        }
    }

    private fun setLoading(loading: Boolean) {
        binding.containerProgress.isVisible = loading
    }

    // region View.OnKeyListener

    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        // Only ACTION_UP triggers the close, so one press gives one request; ACTION_DOWN returns
        // false and is not consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            viewModel.closeRequested()
            return true
        }
        return false
    }

    // endregion

    inner class JsAlertChromeClient : WebChromeClient() {

        /**
         * Returning true tells the web view the alert is handled here, and the page waits until
         * result.confirm or result.cancel is called. A dialog is shown only while the fragment has
         * a context.
         */
        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            context?.let { context ->
                alertDialog =
                    AlertDialog.Builder(context, ThemeR.style.AlertDialogTheme)
                        .setTitle(TextR.string.alert_title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok) { _, _ -> // confirm
                            result.confirm()
                            // The reference is dropped once the dialog resolves, so teardown does
                            // not dismiss a dialog that is already gone.
                            alertDialog = null
                        }
                        .setOnCancelListener {
                            result.cancel()
                            alertDialog = null
                        }
                        .show()
            }
            return true
        }
    }

    /**
     * The companion provides a logger through KLogging.
     */
    companion object : KLogging()
}
