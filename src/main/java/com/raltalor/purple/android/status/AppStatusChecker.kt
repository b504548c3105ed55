/*
 * Asks AppStatusManager for the app status inside the block passed to activity.launchWhenResumed,
 * then branches on the response code. A forbidden code opens a retry dialog, an update-required
 * code opens an update dialog built with the response's update URL, and OK hands off to
 * PurpleAppResourcesManager. Callers only need checkAppStatus.
 */
package com.raltalor.purple.android.status

import androidx.fragment.app.DialogFragment
import com.raltalor.purple.android.lifecycle.launchWhenResumed
import com.raltalor.purple.android.resources.PurpleAppResourcesManager
import com.raltalor.purple.android.ui.PurpleBaseActivity
import com.raltalor.purple.android.ui.splash.AppUpdateDialogFragment
import com.raltalor.purple.android.ui.splash.InitializationRetryDialogFragment
import mu.KLogging

class AppStatusChecker(
    private val appStatusManager: AppStatusManager,
    private val appResourcesManager: PurpleAppResourcesManager
) {

    fun checkAppStatus(activity: PurpleBaseActivity) {
        logger.debug { "checkAppStatus" }
        activity.launchWhenResumed {
            // The status is fetched and handled within this single launched block, so the dialogs
            // are shown from the same coroutine that received the response.
            val appGuardResponse = appStatusManager.appStatus()
            processAppGuardResponse(activity, appGuardResponse)
        }
    }

    private suspend fun processAppGuardResponse(activity: PurpleBaseActivity, appGuardResponse: AppGuardResponse) {
        logger.debug { "checkAppStatus -> appGuardResponse: $appGuardResponse" }
        when (appGuardResponse.code) {
            AppGuardResponseCode.FORBIDDEN -> {
                logger.info { "checkAppStatus -> forbidden -> show dialog" }
                val dialog: DialogFragment = InitializationRetryDialogFragment.newInstance()
                // A non-cancelable DialogFragment cannot be dismissed by back press or an outside
                // tap.
                dialog.isCancelable = false
                dialog.show(activity.supportFragmentManager, InitializationRetryDialogFragment.getTag())
            }
            AppGuardResponseCode.UPDATE_REQUIRED -> {
                logger.info { "checkAppStatus -> update required" }
                // An UPDATE_REQUIRED response must carry updateUrl; a null value throws
                // NullPointerException here.
                val updateUrl: String = appGuardResponse.updateUrl!!
                val dialog: DialogFragment = AppUpdateDialogFragment.newInstance(updateUrl)
                dialog.isCancelable = false
                dialog.show(activity.supportFragmentManager, AppUpdateDialogFragment.getTag())
            }
            // Only OK updates resources; any other code does nothing.
            AppGuardResponseCode.OK -> appResourcesManager.update(false)
            else -> Unit
        }
    }

    companion object : KLogging()
}
