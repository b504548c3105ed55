/*
 * Hosts the app's main screen: it injects its dependencies, then, once the view model reports
 * initialization done, runs startup work. That work is optional push registration in kiosk
 * auto-start mode, an external-storage check, and deep-link handling on fresh launches. Deep links
 * from both onCreate and onNewIntent go through handleDeepLinks, which picks one URI by a fixed
 * priority. Preference clicks and content opening are routed through navController, and file
 * errors from the reporter are shown as dialogs. Push permission results travel from the launcher
 * callback into the view model, where registerForPushes waits for them.
 */
package com.raltalor.purple.android

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelLazy
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.raltalor.purple.android.R
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.PurpleAppActionUrlHandler
import com.raltalor.purple.android.config.SettingsStore
import com.raltalor.purple.android.entitlement.EntitlementManager
import com.raltalor.purple.android.installreferrer.InstallReferrerService
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.kiosk.OpenContentParams
import com.raltalor.purple.android.lifecycle.launchWhenCreated
import com.raltalor.purple.android.lifecycle.launchWhenResumed
import com.raltalor.purple.android.lifecycle.launchWhenStarted
import com.raltalor.purple.android.push.PushManager
import com.raltalor.purple.android.rating.RatingManager
import com.raltalor.purple.android.tracking.UserInteractionListener
import com.raltalor.purple.android.ui.PurpleAppMenuBaseActivity
import com.raltalor.purple.android.ui.WebViewLifecycleManager
import com.raltalor.purple.android.ui.getDynamicLinkOrNull
import dialogs.DialogFragmentUtils
import util.DispatcherProvider
import app.di.ContentOpeningActivity
import app.fileerror.FileErrorDialog
import errors.ErrorReporter
import firebase.FirebaseService
import javax.inject.Inject
import app.stage.factory.KioskConfigurationManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import app.navigation.NavigationDirections
import app.preferences.PreferenceStore

/**
 * The app's main activity. User interactions in this activity are forwarded to the [userInteractionManager].
 */
class MainActivity : PurpleAppMenuBaseActivity(), ContentOpeningActivity, ActionBarHost,
    PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    companion object

    @Inject
    lateinit var userInteractionManager: UserInteractionListener

    @Inject
    lateinit var webViewLifecycleManager: WebViewLifecycleManager

    /**
     * Assigned in injectDependencies from the built activity component; reading it before onCreate
     * has run throws, as it is lateinit.
     */
    override lateinit var config: AppComponent

    /**
     * Built lazily on first access, which in onCreate comes after injectDependencies and
     * super.onCreate.
     */
    private val viewModel: MainActivityViewModel by ViewModelLazy(
        MainActivityViewModel::class,
        MainActivitySpecialInlinedViewModelsDefaultClosure2(this),
        { createViewModelFactory(MainActivityViewModelClosure2x1(this)) },
        MainActivitySpecialInlinedViewModelsDefaultClosure3(null, this)
    )

    private lateinit var pushPermissionRequest: ActivityResultLauncher<String>

    @Inject
    lateinit var purpleAppActionUrlHandler: PurpleAppActionUrlHandler

    @Inject
    lateinit var navigationActionUrlHandler: NavigationActionUrlHandler

    @Inject
    lateinit var entitlementActionUrlHandler: EntitlementActionUrlHandler

    @Inject
    lateinit var dispatcherProvider: DispatcherProvider

    @Inject
    lateinit var mainActivityViewModelFactory: MainActivityViewModelFactory

    @Inject
    lateinit var issueContentManager: IssueContentManager

    @Inject
    lateinit var entitlementManager: EntitlementManager

    @Inject
    lateinit var kioskConfigurationManager: KioskConfigurationManager

    @Inject
    lateinit var settingsManager: SettingsStore

    @Inject
    lateinit var errorReporter: ErrorReporter

    @Inject
    lateinit var installReferrerService: InstallReferrerService

    @Inject
    lateinit var persistentDataService: PreferenceStore

    @Inject
    lateinit var firebaseService: FirebaseService

    @Inject
    lateinit var ratingManager: RatingManager

    @Inject
    lateinit var pushManager: PushManager

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen is installed before super.onCreate, as that library requires, and
        // injection also runs first so injected members exist while the superclass restores state.
        installSplashScreen()
        injectDependencies()

        super.onCreate(savedInstanceState)

        // The Activity Result API needs registration before the activity is started, so it happens
        // here; the granted flag goes to the view model, where registerForPushes waits for it.
        pushPermissionRequest = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            viewModel.setPermissionGranted(isGranted)
        }

        // All steps run in order in one coroutine, so in kiosk auto-start mode the storage check
        // and deep links wait until the user answers the permission prompt.
        launchWhenCreated {
            viewModel.waitUntilInitializationDone()
            if (kioskConfigurationManager.isKioskMode() && kioskConfigurationManager.isKioskAutoStart()) {
                registerForPushes()
            }
            checkExternalStorage()
            // A null bundle means a fresh launch rather than a recreation, so the launch intent's
            // link is not handled twice.
            if (savedInstanceState == null) {
                handleDeepLinks(intent)
            }
        }

        // Each time the combined initialization state and rating flow emit, the rating manager is
        // asked to launch a review; collection ends with lifecycleScope.
        MainActivityOnCreateInlinedFilterClosure(viewModel.getInitializationDoneState())
            .combine(ratingManager.flow, MainActivityOnCreateClosure4())
            .onEach {
                ratingManager.launchReviewIfNeeded(this)
            }.launchIn(lifecycleScope)

        launchWhenStarted {
            checkForErrors()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Later intents are handled only once the activity is resumed and initialization has
        // finished.
        intent?.let {
            launchWhenResumed {
                viewModel.waitUntilInitializationDone()
                handleDeepLinks(intent)
            }
        }

        // Stores the new intent so later reads of intent return it rather than the launch intent.
        setIntent(intent)
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        userInteractionManager.onUserInteraction()
    }

    /**
     * Returning false for any other key leaves the preference library to handle the click itself.
     */
    override fun onPreferenceStartFragment(caller: PreferenceFragmentCompat, pref: Preference): Boolean {
        return when {
            pref.key == getString(R.string.settings_preference_key) -> {
                navController.navigate(NavigationDirections.actionSettingsFragmentSelf())
                true
            }
            pref.key == getString(R.string.start_page_preference_key) -> {
                navController.navigate(NavigationDirections.actionGlobalNavDownload())
                true
            }
            else -> false
        }
    }

    override suspend fun openContent(params: OpenContentParams, args: Bundle): Boolean {
        // Navigation is switched onto the main dispatcher so callers may invoke this from any
        // coroutine context; the result is always true.
        return withContext(dispatcherProvider.main) {
            navController.navigate(NavigationDirections.actionContentDetailFragmentSelf(params, args))
            true
        }
    }

    /**
     * With a saved storage id whose storage has no content, the warning is shown once, tracked by
     * a saved flag. Without a saved id, zero storages throws, several prompt the user, and exactly
     * one is saved: storages [A] stores A's id.
     */
    private suspend fun checkExternalStorage() {
        if (!kioskConfigurationManager.isStorageCheckEnabled()) {
            return
        }

        val currentStorageId = settingsManager.getStringRes(R.string.storage_path_key, "")
        if (currentStorageId.isNotEmpty()) {
            // A saved id that matches no listed storage falls through without any action.
            val currentStorage = issueContentManager.getStorages().firstOrNull { it.id == currentStorageId }
            if (currentStorage != null) {
                val hasContent = issueContentManager.isStorageAvailable(currentStorage)
                if (!hasContent) {
                    val isWarningAlreadyShown =
                        settingsManager.getBooleanRes(R.string.external_storage_warning_shown_key, false)
                    if (!isWarningAlreadyShown) {
                        withContext(Dispatchers.Main, MainActivityCheckExternalStorageClosure4(this@MainActivity))
                    }
                    return
                }
            }
        } else {
            val storages = issueContentManager.getStorages()
            if (storages.isEmpty()) {
                // This exception leaves the startup coroutine, so the deep-link handling that
                // follows it is skipped.
                throw IllegalArgumentException("No storage paths available")
            } else if (storages.size > 1) {
                withContext(Dispatchers.Main, MainActivityCheckExternalStorageClosure3(this@MainActivity))
            } else {
                try {
                    settingsManager.setStringRes(R.string.storage_path_key, storages.first().id)
                } catch (e: Exception) {
                    throw RuntimeException(e)
                }
            }
        }
    }

    /**
     * Casting fails with ClassCastException if the application does not implement
     * HasPurpleApplicationComponent.
     */
    private fun injectDependencies() {
        val component = (application as HasPurpleApplicationComponent)
            .purpleApplicationComponent
            .activityComponentBuilder()
            .activity(this)
            .build()
        component.inject(this)
        config = component
    }

    private suspend fun checkForErrors() {
        // Suspends for as long as the reporter's flow keeps emitting; each error is logged and
        // then shown.
        errorReporter.errors().collect {
            logger.error(MainActivityCheckForErrorsClosure2x1(it))
            // The tag is built from the file name, so errors for the same file name share one tag
            // and do not stack duplicate dialogs.
            DialogFragmentUtils.showIfNotShown(supportFragmentManager, "error_${it.fileName}") {
                FileErrorDialog.newInstance(it)
            }
        }
    }

    /**
     * Resolves at most one URI. An exception anywhere is logged and swallowed, so a bad link never
     * crashes the activity.
     */
    private suspend fun handleDeepLinks(intent: Intent?) {
        try {
            val referrerDeepLink = installReferrerService.getReferrerInformation()?.deepLink
            val dynamicLink = getDynamicLinkOrNull(firebaseService)
            val deepLinkUri = when {
                // 1st: check intent extras for "deep_link"
                intent?.hasExtra("deep_link") == true -> Uri.parse(intent.getStringExtra("deep_link") ?: "")
                // 2nd: check firebase link
                dynamicLink != null -> dynamicLink
                // 3rd: check referrer deep links, each one is only consumed once
                referrerDeepLink != null -> {
                    // If the referrer link L is new, it is stored and used; on the next launch L
                    // matches the stored value, so the intent's data URI is used instead.
                    val previouslyConsumedDeepLink = persistentDataService.getString("referrer_deeplink", null)
                    if (previouslyConsumedDeepLink != referrerDeepLink) {
                        persistentDataService.putString("referrer_deeplink", referrerDeepLink)
                        Uri.parse(referrerDeepLink)
                    } else {
                        intent?.data
                    }
                }
                // 4th: check the intent deep link
                else -> intent?.data
            } ?: return

            logger.info(MainActivityHandleDeepLinksClosure2x1(deepLinkUri))

            actionUrlManager.handleActionUrl(ActionUrl(deepLinkUri))
        } catch (e: Exception) {
            logger.error(MainActivityHandleDeepLinksClosure3(e))
        }
    }

    suspend fun registerForPushes() {
        // Launches the system prompt, then suspends until the result callback hands the granted
        // flag to the view model.
        pushPermissionRequest.launch(Manifest.permission.POST_NOTIFICATIONS)

        val isPermissionGranted = viewModel.awaitPermissionGranted()
        // When permission is denied, no push registration happens.
        if (!isPermissionGranted) {
            return
        }

        pushManager.registerForPushes()
    }
}
