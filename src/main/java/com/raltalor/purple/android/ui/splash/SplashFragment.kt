/*
 * Runs the startup gate behind a splash screen: once the view is resumed it checks the build type,
 * the snapshot flag and test mode in turn, then collects the initialization status. App-guard
 * responses are handled in checkAppStatusResponse, which loads resources and shows consent, asks
 * for an update, offers a retry, or navigates to an error dialog. Each gate either calls the next
 * step or shows a non-cancelable dialog, and onDialogFragmentDismiss resumes the chain for two of
 * those dialogs. continueToApp records finished stages on the shared MainActivityViewModel and
 * then routes to onboarding, login or home.
 */
package com.raltalor.purple.android.ui.splash

import mu.KLogging
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.raltalor.purple.android.R
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.ktx.requestAppUpdateInfo
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.MainActivityViewModel
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.actionurls.createActionUrl
import com.raltalor.purple.android.config.AppConfigManager
import com.raltalor.purple.android.consent.ConsentManagementPlatform
import com.raltalor.purple.android.consent.ConsentScreenEvent
import com.raltalor.purple.android.core.startup.AppInitializationManager
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.entitlement.LoginMode
import com.raltalor.purple.android.kiosk.KioskContext
import com.raltalor.purple.android.lifecycle.launchWhenResumed
import com.raltalor.purple.android.resources.PurpleAppResourcesManager
import com.raltalor.purple.android.status.AppGuardResponse
import com.raltalor.purple.android.status.AppGuardResponseCode
import com.raltalor.purple.android.status.AppStatusChecker
import com.raltalor.purple.android.status.AppStatusManager
import com.raltalor.purple.android.ui.ActionBarConfig
import com.raltalor.purple.android.ui.ComponentFragment
import databinding.SplashBinding
import dialog.DialogResultListener
import javax.inject.Inject
import app.stage.factory.KioskConfigurationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import onboarding.OnboardingManager

/**
 * DialogResultListener is the hook through which dismissed child dialogs report back, letting the
 * startup chain continue after a blocking dialog.
 */
class SplashFragment : ComponentFragment(R.layout.splash), DialogResultListener {
    companion object : KLogging()

    @Inject
    lateinit var appConfigurationManager: AppConfigManager

    @Inject
    lateinit var appResourcesManager: PurpleAppResourcesManager

    @Inject
    lateinit var kioskContext: KioskContext

    @Inject
    lateinit var appStatusChecker: AppStatusChecker

    @Inject
    lateinit var appInitializationManager: AppInitializationManager

    @Inject
    lateinit var consentManagementPlatform: ConsentManagementPlatform

    @Inject
    lateinit var onboardingManager: OnboardingManager

    @Inject
    lateinit var entitlementManager: EntitlementManager

    @Inject
    lateinit var featureManager: KioskConfigurationManager

    /**
     * Non-null only between onCustomViewCreated and onCustomViewDestroyed; read it through
     * getBinding so use outside that window fails fast.
     */
    private var binding: SplashBinding? = null

    @Inject
    lateinit var appStatusManager: AppStatusManager

    @Inject
    lateinit var actionUrlManager: ActionUrlManager

    /**
     * Built on first access and calls requireActivity, so it must first be touched while attached;
     * the test-mode update path never creates it.
     */
    private val updateManager: AppUpdateManager by lazy {
        AppUpdateManagerFactory.create(
            requireActivity()
        )
    }
    /**
     * Resolved lazily on first use; here it only records the splash, onboarding, entitlement and
     * home stages as continueToApp reaches them.
     */
    private val mainActivityViewModel: MainActivityViewModel by ViewModelLazy(
        MainActivityViewModel::class,
        SplashFragmentSpecialInlinedActivityViewModelsDefaultClosure(this),
        SplashFragmentSpecialInlinedActivityViewModelsDefaultClosure3(this),
        SplashFragmentSpecialInlinedActivityViewModelsDefaultClosure2(null, this)
    )

    /**
     * In test mode the Play update check is skipped and the update dialog is shown directly;
     * otherwise Play is asked first and the dialog is the fallback.
     */
    internal suspend fun handleRequiredUpdate(appGuardResponse: AppGuardResponse) {
        if (appConfigurationManager.isTestMode) {
            // The tag lookup keeps a second update dialog from stacking if this runs again while
            // one is showing.
            if (childFragmentManager.findFragmentByTag(AppUpdateDialogFragment.getTag()) == null) {
                showStatusDialog(appGuardResponse)
            }
        } else {
            Companion.logger.debug(SplashFragmentHandleRequiredUpdateClosure2)
            try {
                // Suspends until Play answers; any failure, such as no Play services, falls into
                // the catch below.
                val updateInfo = updateManager.requestAppUpdateInfo()
                val updateAvailability = updateInfo.updateAvailability()

                // Both values mean an update can be driven now, so the immediate in-app flow
                // starts instead of the dialog.
                if (updateAvailability == UpdateAvailability.UPDATE_AVAILABLE || updateAvailability == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS
                ) {
                    startUpdateFlow(updateInfo)
                } else {
                    Companion.logger.debug(SplashFragmentHandleRequiredUpdateClosure3)
                    showStatusDialog(appGuardResponse)
                }
            } catch (e: Exception) {
                // On any error the user still gets the dialog with the response's update URL, so
                // startup never stalls silently.
                Companion.logger.debug(SplashFragmentHandleRequiredUpdateClosure4(e))
                showStatusDialog(appGuardResponse)
            }
        }
    }

    /**
     * The response code is passed as the navigation argument, so the error dialog decides what to
     * show for OFFLINE, UNKNOWN or LOCALE_CHANGED.
     */
    internal fun navigateForResponseCode(response: AppGuardResponse) {
        findNavController().navigate(
            directions = SplashFragmentDirections.navigateToAppStatusErrorDialog(
                response.code
            )
        )
    }

    private fun showStatusDialog(appGuardResponse: AppGuardResponse) {
        val updateUrl = appGuardResponse.updateUrl
        val dialogFragment = AppUpdateDialogFragment.newInstance(updateUrl)
        // Non-cancelable, so back presses and outside taps cannot skip a required update.
        dialogFragment.isCancelable = false
        dialogFragment.show(childFragmentManager, AppUpdateDialogFragment.getTag())
    }

    private fun startUpdateFlow(
        updateInfo: AppUpdateInfo,
    ) {
        val options = AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
        // This overload takes the activity, so the flow's result is delivered to the activity, not
        // to this fragment.
        updateManager.startUpdateFlowForResult(updateInfo, requireActivity(), options, 2)
    }

    private fun setupImageLayoutListener() {
        val imageView = getBinding().splashImageView
        // The listener gets the view itself so it can recompute the image offset after every
        // layout change.
        imageView.addOnLayoutChangeListener(ImageOffsetListener(imageView))
    }

    internal suspend fun checkAppStatusResponse(response: AppGuardResponse) {
        when (response.code) {
            AppGuardResponseCode.OK -> {
                // loadResources suspends, so the consent screen appears only after the resource
                // update returns.
                loadResources()
                checkConsent()
            }

            AppGuardResponseCode.FORBIDDEN -> {
                // The retry dialog is shown at most once at a time; dismissing it is not handled
                // in onDialogFragmentDismiss.
                if (childFragmentManager.findFragmentByTag(InitializationRetryDialogFragment.getTag()) == null) {
                    val dialog = InitializationRetryDialogFragment.newInstance()
                    dialog.isCancelable = false
                    dialog.show(childFragmentManager, InitializationRetryDialogFragment.getTag())
                }
            }

            AppGuardResponseCode.UPDATE_REQUIRED -> {
                handleRequiredUpdate(response)
            }

            AppGuardResponseCode.OFFLINE, AppGuardResponseCode.UNKNOWN, AppGuardResponseCode.LOCALE_CHANGED -> {
                navigateForResponseCode(response)
            }
        }
    }

    private suspend fun checkConsent() {
        // flowOn moves the upstream, which builds consent views, to the main thread; collection
        // stays in the caller's context.
        consentManagementPlatform.showConsentScreen(requireActivity(), R.id.consent_view_id)
            .flowOn(Dispatchers.Main)
            .collect { event ->
                when (event) {
                    is ConsentScreenEvent.ShowView -> {
                        Companion.logger.trace(SplashFragmentCheckConsentClosure2x2)

                        val consentScreenContainer = getBinding().consentScreenContainer
                        // Clearing first means repeated ShowView events leave only the latest
                        // consent view in the container.
                        consentScreenContainer.removeAllViews()
                        consentScreenContainer.addView(event.view, -1, -1)
                        consentScreenContainer.visibility = View.VISIBLE
                    }

                    is ConsentScreenEvent.Dismissed -> {
                        Companion.logger.trace(SplashFragmentCheckConsentClosure2x3)

                        val consentScreenContainer = getBinding().consentScreenContainer
                        consentScreenContainer.visibility = View.GONE
                        consentScreenContainer.removeAllViews()
                    }

                    is ConsentScreenEvent.ShowError -> {
                        Companion.logger.trace(SplashFragmentCheckConsentClosure2x4)

                        continueToApp()
                    }

                    is ConsentScreenEvent.Accepted -> {
                        // Accepted only logs, so continuing after acceptance relies on a later
                        // event from the flow.
                        Companion.logger.trace(SplashFragmentCheckConsentClosure2x1)
                    }

                    is ConsentScreenEvent.Rejected -> {
                        Companion.logger.trace(SplashFragmentCheckConsentClosure2x5)

                        continueToApp()
                    }
                }
            }
    }

    private suspend fun checkBuildType() {
        val buildType = resources.getString(R.string.version_build)
        // True when the build string contains "SNAPSHOT"; for example "1.0-SNAPSHOT" is true and
        // "1.0" is false.
        val isRelease = buildType.contains("SNAPSHOT")
        // A SNAPSHOT build without can_use_snapshot_build stops at the message dialog; dismissing
        // it calls checkOnboarding.
        if (isRelease && !resources.getBoolean(R.bool.can_use_snapshot_build)) {
            val parentFragmentManager = childFragmentManager
            if (parentFragmentManager.findFragmentByTag(MessageDialogFragment.getTag()) == null) {
                val dialog = MessageDialogFragment.newInstance()
                dialog.isCancelable = false
                dialog.show(parentFragmentManager, MessageDialogFragment.getTag())
            }
        } else {
            checkOnboarding()
        }
    }

    private suspend fun loadResources() {
        // Awaited inline, so resources are updated before consent starts.
        appResourcesManager.update(false)
    }

    internal suspend fun checkRequiredResources() {
        // When isNotProductionBuild is true, isRelease is false and the fatal dialog shows;
        // nothing in onDialogFragmentDismiss resumes the chain after it.
        val isRelease = !appConfigurationManager.isNotProductionBuild
        if (!isRelease) {
            val parentFragmentManager = childFragmentManager
            if (parentFragmentManager.findFragmentByTag(FatalErrorDialogFragment.getTag()) == null) {
                val dialog = FatalErrorDialogFragment.newInstance()
                dialog.isCancelable = false
                dialog.show(parentFragmentManager, FatalErrorDialogFragment.getTag())
            }
        } else {
            checkBuildType()
        }
    }

    internal suspend fun checkOnboarding() {
        // Only test mode plus no snapshot permission plus attached shows the confirm dialog; for
        // example test mode with can_use_snapshot_build true goes straight on.
        if (!appConfigurationManager.isTestMode || resources.getBoolean(R.bool.can_use_snapshot_build) || !isAdded) {
            checkInitializationStatus()
        } else {
            val parentFragmentManager = childFragmentManager
            if (parentFragmentManager.findFragmentByTag(ConfirmDialogFragment.getTag()) == null) {
                val dialog = ConfirmDialogFragment.newInstance()
                dialog.isCancelable = false
                dialog.show(parentFragmentManager, ConfirmDialogFragment.getTag())
            }
        }
    }

    internal suspend fun checkInitializationStatus() {
        // Suspends for as long as the status flow keeps emitting; each value goes to the separate
        // collector object.
        appInitializationManager.status.collect(
            SplashFragmentCheckInitializationStatusClosure2(
                this
            )
        )
    }

    internal suspend fun continueToApp() {
        Companion.logger.warn(SplashFragmentContinueToAppClosure2)

        // Taken before any navigation, while the fragment is still attached to its nav host.
        val navController = findNavController()

        // Marked done before routing, so the flag is set whichever branch follows.
        mainActivityViewModel.setSplashScreenDone()

        if (onboardingManager.shouldShowOnboarding()) {
            Companion.logger.warn(SplashFragmentContinueToAppClosure3)

            navController.navigate(
                directions = SplashFragmentDirections.navigateToOnboarding(
                    false
                )
            )
        } else {
            // The stage flags are set in order: onboarding done here only when onboarding is
            // skipped, then entitlement, then home.
            mainActivityViewModel.setOnboardingDone()

            if (entitlementManager.shouldShowLogin()) {
                Companion.logger.warn(SplashFragmentContinueToAppClosure4)

                // APP_START_LOGIN tells the login screen it was reached from startup.
                navController.navigate(
                    directions = SplashFragmentDirections.navigateToEntitlementLogin(
                        LoginMode.APP_START_LOGIN
                    )
                )
            } else {
                mainActivityViewModel.setEntitlementDone()

                Companion.logger.warn(SplashFragmentContinueToAppClosure5)

                // Removes the splash from the back stack so back from home cannot return here.
                navController.popBackStack()

                // popping the splash ends this fragment's coroutine: the home action and its end run on
                withContext(NonCancellable) {
                    actionUrlManager.handleActionUrl(
                        createActionUrl(
                            "purple://app/home/open"
                        )
                    )

                    // Inside NonCancellable, so home is marked done even though popping the splash
                    // cancels this fragment's scope.
                    mainActivityViewModel.setHomeDone()
                }
            }
        }
    }

    /**
     * checkNotNull throws IllegalStateException if called while no view exists.
     */
    internal fun getBinding() = checkNotNull(binding)

    override fun injectComponent(component: AppComponent) {
        component.inject(this)
    }

    override fun getActionBarConfig(): ActionBarConfig {
        return ActionBarConfig(showActionBar = false, showStatusBar = true, lockAppMenu = true)
    }

    override fun onCustomViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onCustomViewCreated(view, savedInstanceState)
        // The binding must exist before the layout listener is attached and before the chain runs,
        // since both read it.
        binding = SplashBinding.bind(view)

        setupImageLayoutListener()

        // The chain starts only once resumed, so dialogs and navigation happen with the fragment
        // visible.
        launchWhenResumed {
            checkRequiredResources()
        }
    }

    override fun onCustomViewDestroyed() {
        super.onCustomViewDestroyed()
        // Cleared so the destroyed view hierarchy is not held past the view's lifetime.
        binding = null
    }

    override fun onDialogFragmentDismiss(fragment: DialogFragment, resultCode: Int) {
        // Only these two dialog types resume the chain; resultCode is not read, so any dismissal
        // continues.
        when (fragment) {
            is MessageDialogFragment -> {
                lifecycleScope.launch {
                    // Re-enters after the build-type gate, skipping the resource and build checks
                    // already passed.
                    checkOnboarding()
                }
            }

            is ConfirmDialogFragment -> {
                lifecycleScope.launch {
                    checkInitializationStatus()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Logs teardown so the end of the splash fragment shows in the logs.
        Companion.logger.info(SplashFragmentOnDestroyClosure)
    }
}
