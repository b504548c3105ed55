/*
 * Shows the onboarding web page and, when the page asks to close, records onboarding as completed
 * and leaves. In manual mode it only pops itself; otherwise it pops itself, marks onboarding done
 * on the activity's view model, then either opens the entitlement login or marks entitlement done,
 * opens home through an action URL and marks home done. The web view exists only between
 * onCustomViewCreated and onCustomViewDestroyed, and its state is saved and restored across
 * recreation.
 */
package com.raltalor.purple.android.ui.onboarding

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.stage.factory.KioskConfigurationManager
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.MainActivityViewModel
import com.raltalor.purple.android.R
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.actionurls.createActionUrl
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.entitlement.LoginMode
import com.raltalor.purple.android.kiosk.KioskContext
import com.raltalor.purple.android.lifecycle.launchWhenStarted
import com.raltalor.purple.android.ui.ActionBarConfig
import com.raltalor.purple.android.ui.ComponentFragment
import com.raltalor.purple.android.ui.splash.SplashFragmentDirections
import com.raltalor.purple.android.ui.web.PurpleWebView
import com.raltalor.purple.android.ui.web.PurpleWebViewContext
import com.raltalor.purple.android.ui.web.WebViewListener
import injection.ViewModelFactory
import javax.inject.Inject
import metadata.MetadataManager
import mu.KLogging
import onboarding.OnboardingManager

/**
 * The onboarding page in a [PurpleWebView]. When the page closes itself (onboarding done) the [OnboardingManager]
 * marks the onboarding completed; at app start the splash flow then goes on to the entitlement login or the home page.
 */
class HtmlOnboardingFragment : ComponentFragment(R.layout.html_onboarding), WebViewListener {

    @Inject
    lateinit var kioskContext: KioskContext

    @Inject
    lateinit var actionUrlManager: ActionUrlManager

    @Inject
    lateinit var environment: MetadataManager

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<HtmlOnboardingFragmentViewModel>

    @Inject
    lateinit var javaScriptInterfaceProvider: PurpleWebViewContext

    @Inject
    lateinit var onboardingManager: OnboardingManager

    @Inject
    lateinit var entitlementManager: EntitlementManager

    @Inject
    lateinit var endpointManager: KioskConfigurationManager

    /**
     * The ViewModel is built by the injected factory, so injectComponent must have run before
     * viewModel is first read.
     */
    private val viewModel by viewModels<HtmlOnboardingFragmentViewModel> { viewModelFactory }

    /**
     * Scoped to the hosting activity, so the done flags set here are seen by the activity and its
     * other fragments.
     */
    private val activityViewModel by activityViewModels<MainActivityViewModel>()

    /**
     * requireArguments needs an arguments bundle; a bundle without the key counts as manual mode,
     * so the start flow runs only when false is passed.
     */
    private val manualMode get() = requireArguments().getBoolean("manualMode", true)

    private var webView: PurpleWebView? = null

    override fun getActionBarConfig(): ActionBarConfig =
        ActionBarConfig(
            showActionBar = false,
            lockAppMenu = true
        )

    override fun injectComponent(component: AppComponent) {
        component.inject(this)
    }

    override fun onCustomViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCustomViewCreated(view, savedInstanceState)
        webView = view.findViewById<PurpleWebView>(R.id.web_view).apply {
            addListener(this@HtmlOnboardingFragment)
            initialize(javaScriptInterfaceProvider)
            // The onboarding URL is loaded only on a fresh start or when restoreState returns
            // null; otherwise the restored page is kept, so recreation does not restart the
            // onboarding.
            if (savedInstanceState == null || restoreState(savedInstanceState) == null) {
                loadUrl(viewModel.getOnboardingUrl(manualMode))
            }
        }
    }

    override fun onCustomViewDestroyed() {
        super.onCustomViewDestroyed()
        // Clearing the reference after destroy means later calls, such as onSaveInstanceState,
        // skip the destroyed view.
        webView?.removeListener(this)
        webView?.destroy()
        webView = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        webView?.saveState(outState)
    }

    override fun onCloseRequested() {
        logger.debug { "onboarding done, manualMode=$manualMode" }
        viewModel.onboardingCompleted()
        if (manualMode) {
            findNavController().popBackStack()
        } else {
            // continueToApp suspends, so it is started through launchWhenStarted instead of being
            // called here.
            launchWhenStarted { continueToApp() }
        }
    }

    // the rest of the splash screen's continueToApp, once the onboarding is done
    private suspend fun continueToApp() {
        val navController = findNavController()
        // Pops this fragment before onboarding is reported done, so the navigation below starts
        // from the screen beneath it.
        navController.popBackStack()
        activityViewModel.setOnboardingDone()
        // With login needed, only the login screen is opened here; otherwise entitlement is marked
        // done, a second pop and the home action URL follow, and home is marked done last.
        if (entitlementManager.shouldShowLogin()) {
            navController.navigate(SplashFragmentDirections.navigateToEntitlementLogin(LoginMode.APP_START_LOGIN))
        } else {
            activityViewModel.setEntitlementDone()
            navController.popBackStack()
            actionUrlManager.handleActionUrl(createActionUrl("purple://app/home/open"))
            activityViewModel.setHomeDone()
        }
    }

    companion object : KLogging()
}
