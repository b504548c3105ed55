/*
 * Routes action URLs raised inside MainActivity either to Android intents (browser, dialer, email)
 * or to in-app web navigation. The handler registers itself with ActionUrlManager only while the
 * activity is started, and advertises its patterns through supportedActionUrls. handleActionUrl
 * runs on the main dispatcher, tests the URL string against the patterns in a fixed order, and
 * hands the first match to a private handler that reports whether it handled the URL. Dynamic
 * resource URLs are rewritten and passed back through the manager instead of being handled here.
 */
package com.raltalor.purple.android.actionurls

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.MailTo
import android.net.Uri
import android.widget.Toast

import androidx.core.app.ShareCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavController

import app.deeplink.InternalUrlPatterns
import app.navigation.NavigationDirections
import dialogs.DialogFragmentUtils
import com.raltalor.purple.android.R

import com.raltalor.purple.android.DeepLinkNavigator
import com.raltalor.purple.android.MainActivity
import com.raltalor.purple.android.commons.utils.ActivityUtils
import com.raltalor.purple.android.config.AppConfigProvider
import com.raltalor.purple.android.feedback.FeedbackEmailHelper
import com.raltalor.purple.android.ui.NoPhoneAppFoundDialogFragment

import mu.KLogging
import util.DispatcherProvider

import java.util.regex.Matcher
import java.util.regex.Pattern

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class PurpleAppActionUrlHandler(
    private val mainActivity: MainActivity,
    private val actionUrlManager: ActionUrlManager,
    private val configurationManager: AppConfigProvider,
    private val feedbackEmailHelper: FeedbackEmailHelper,
    private val dispatcherProvider: DispatcherProvider
) : ActionUrlHandler {

    companion object : KLogging()

    /**
     * Read on first navigation rather than at construction, so mainActivity.navController is not
     * touched while the handler is being built.
     */
    private val navController: NavController by lazy {
        mainActivity.navController
    }

    /**
     * Adds the handler to the manager on each onStart and removes it on each onStop, so it is
     * registered only while the activity is started.
     */
    init {
        mainActivity.lifecycle.addObserver(object : DefaultLifecycleObserver {

            override fun onStart(owner: LifecycleOwner) {
                actionUrlManager.addActionUrlHandler(this@PurpleAppActionUrlHandler)
            }

            override fun onStop(owner: LifecycleOwner) {
                actionUrlManager.removeActionUrlHandler(this@PurpleAppActionUrlHandler)
            }
        })
    }

    /**
     * The list is built once, at construction, so later changes to the configuration flags do not
     * change which patterns are advertised.
     */
    override val supportedActionUrls: MutableStateFlow<List<Pattern>> = MutableStateFlow(
        mutableListOf(
            InternalUrlPatterns.httpScheme,
            InternalUrlPatterns.externalUrlOpen,
            InternalUrlPatterns.mailtoScheme,
            InternalUrlPatterns.PASSTHROUGH_URL,
            InternalUrlPatterns.telScheme,
            InternalUrlPatterns.DYNAMIC_RESOURCE_URL,
        ).apply {
            // handleActionUrl still matches feedbackMailOpen and pushRegister whatever these flags
            // are; only the advertised list depends on them.
            if (configurationManager.isOfflineEnabled) {
                add(InternalUrlPatterns.feedbackMailOpen)
            }
            if (configurationManager.isLegacyNavigation) {
                add(InternalUrlPatterns.pushRegister)
            }
        }
    )

    private fun handleExternalUrl(externalUrlMatcher: Matcher): Boolean {
        return try {
            val externalUrl = Uri.decode(externalUrlMatcher.group(1))
            ActivityUtils.openExternalUrl(mainActivity, externalUrl)
            true
        } catch (e: ActivityNotFoundException) {
            logger.error { "Could not open action uri: ${e.message}" }
            false
        }
    }

    private fun handleMailTo(actionUri: Uri): Boolean {
        return try {
            val mailtoParser = MailtoParser(actionUri)
            val mailIntent = Intent()
            mailIntent.action = Intent.ACTION_SENDTO
            // With ACTION_SENDTO, a bare "mailto:" data URI restricts resolution to apps that
            // handle mailto, and the parsed recipients travel as extras instead of inside the URI.
            mailIntent.data = Uri.parse("mailto:")

            // Each field is added only when it is non-blank, and each recipient value is wrapped
            // whole as a single-element array.
            mailtoParser.schemeSpecificBase.takeUnless { it.isNullOrBlank() }?.let {
                mailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(it))
            }
            mailtoParser.bcc.takeUnless { it.isNullOrBlank() }?.let {
                mailIntent.putExtra(Intent.EXTRA_BCC, arrayOf(it))
            }
            mailtoParser.cc.takeUnless { it.isNullOrBlank() }?.let {
                mailIntent.putExtra(Intent.EXTRA_CC, arrayOf(it))
            }
            mailtoParser.subject.takeUnless { it.isNullOrBlank() }?.let {
                mailIntent.putExtra(Intent.EXTRA_SUBJECT, it)
            }
            mailtoParser.body.takeUnless { it.isNullOrBlank() }?.let {
                mailIntent.putExtra(Intent.EXTRA_TEXT, it.replace("\\n".toRegex(), "\n"))
            }

            mainActivity.startActivity(mailIntent)
            true
        } catch (e: ActivityNotFoundException) {
            logger.error { "No email app found ${e.message}" }
            // The user sees a toast as well as the log entry, yet the result is still false.
            Toast.makeText(mainActivity, "No email app found", Toast.LENGTH_LONG).show()
            false
        }
    }

    /**
     * The rewritten URI goes back through the manager as a new ActionUrl that keeps the attributes
     * and points to the original as its source. The result is whatever the manager returns.
     */
    private suspend fun handleDynamicResourceUrl(actionUrl: ActionUrl): Boolean {
        val target = actionUrl.uri.toPurpleResourceUri()

        return actionUrlManager.handleActionUrl(
            ActionUrl(
                uri = target,
                attributes = actionUrl.attributes,
                source = actionUrl
            )
        )
    }

    private suspend fun handleOpenFeedback(): Boolean {
        // Checked again at call time, because handleActionUrl reaches this method whenever
        // feedbackMailOpen matches.
        if (!configurationManager.isOfflineEnabled) {
            logger.warn { "Ignored feedback email action url, feedback emails are disabled" }
            return false
        }

        try {
            val emailConfig = feedbackEmailHelper.getEmailConfig()
            val magazineIdentifier = emailConfig.recipients
            val emailSubject = feedbackEmailHelper.formattedEmailSubject()
            val emailBody = feedbackEmailHelper.formattedEmailBody()

            // The message/rfc822 type limits the chooser, titled from feedbackChooserTitle, to
            // apps that accept email content.
            ShareCompat
                .IntentBuilder(mainActivity)
                .setType("message/rfc822")
                .setEmailTo(magazineIdentifier.to.toTypedArray())
                .setEmailCc(magazineIdentifier.cc.toTypedArray())
                .setEmailBcc(magazineIdentifier.bcc.toTypedArray())
                .setChooserTitle(R.string.feedbackChooserTitle)
                .setSubject(emailSubject)
                .setText(emailBody)
                .startChooser()

            return true
        } catch (e: Exception) {
            logger.error { "Could not create share intent chooser: ${e.message}" }
            return false
        }
    }

    private suspend fun handleRegisterPush(): Boolean {
        mainActivity.registerForPushes()
        return true
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in, without placing a call. The method
     * returns true even when no dialer exists, because the dialog below is shown instead.
     */
    private fun handleTelUrl(actionUri: Uri): Boolean {
        try {
            val intent = Intent(Intent.ACTION_DIAL, actionUri)
            mainActivity.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            logger.error { "No phone app found ${e.message}" }
            DialogFragmentUtils.showIfNotShown(mainActivity.supportFragmentManager, NoPhoneAppFoundDialogFragment.TAG) {
                NoPhoneAppFoundDialogFragment()
            }
        }
        return true
    }

    /**
     * The same string serves as actionUrl and url for the in-app web screen. The screen shows a
     * title bar and controls, disables the app menu and does not allow opening externally.
     */
    private fun handleInternalUrl(actionUriString: String): Boolean {
        val target = actionUriString
        val navDirections = NavigationDirections.actionNavWeb(
            actionUrl = target,
            url = target,
            title = null,
            showTitleBar = true,
            showAppLogo = false,
            showStatusBar = true,
            showControls = true,
            disableAppMenu = true,
            allowOpenExternal = false
        )
        DeepLinkNavigator.navigate(navController, mainActivity, navDirections)

        return true
    }

    /**
     * Runs on the main dispatcher because the handlers start activities, show toasts and dialogs,
     * and navigate.
     */
    override suspend fun handleActionUrl(actionUrl: ActionUrl): Boolean = withContext(dispatcherProvider.main) {
        val uri = actionUrl.uri
        val uriString = uri.toString()
        var handled = false

        // Created before the when block so that, after matches() succeeds, handleExternalUrl can
        // read group(1) from the same matcher.
        val externalUrlMatcher = InternalUrlPatterns.externalUrlOpen.matcher(uriString)
        // Branches are tried in order and only the first match runs. If a string matched both
        // httpScheme and externalUrlOpen, only handleInternalUrl would be called.
        when {
            InternalUrlPatterns.httpScheme.matcher(uriString).matches() -> {
                handled = handleInternalUrl(uriString)
            }

            InternalUrlPatterns.telScheme.matcher(uriString).matches() -> {
                handled = handleTelUrl(uri)
            }

            externalUrlMatcher.matches() -> {
                handled = handleExternalUrl(externalUrlMatcher)
            }

            // The mailtoScheme pattern is only advertised; here, mail URLs are recognised by
            // MailTo.isMailTo's "mailto:" prefix test.
            MailTo.isMailTo(uriString) -> {
                handled = handleMailTo(uri)
            }

            InternalUrlPatterns.feedbackMailOpen.matcher(uriString).matches() -> {
                handled = handleOpenFeedback()
            }

            InternalUrlPatterns.DYNAMIC_RESOURCE_URL.matcher(uriString).matches() -> {
                handled = handleDynamicResourceUrl(actionUrl)
            }

            InternalUrlPatterns.pushRegister.matcher(uriString).matches() -> {
                handled = handleRegisterPush()
            }
        }

        // Stays false when no branch matches, so the caller can tell that the URL was not handled
        // here.
        handled
    }
}
