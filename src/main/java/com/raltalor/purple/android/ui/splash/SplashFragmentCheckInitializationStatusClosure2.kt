/*
 * Collects AppInitializationManager status updates for a SplashFragment, drives its progress bar
 * and decides where startup goes next. Idle and Done show an indeterminate bar, and Initializing
 * animates toward the reported progress. Done reads the app status and passes it to the fragment's
 * check. Error hands either the failure's own response or a no-status response to the fragment.
 */
package com.raltalor.purple.android.ui.splash

import android.animation.ObjectAnimator
import com.raltalor.purple.android.core.startup.AppInitializationManager
import com.raltalor.purple.android.core.startup.tasks.InitializeAppStatus
import com.raltalor.purple.android.status.AppGuardResponse
import kotlinx.coroutines.flow.FlowCollector

internal class SplashFragmentCheckInitializationStatusClosure2(
    private val fragment: SplashFragment
) : FlowCollector<AppInitializationManager.Status> {
    override suspend fun emit(value: AppInitializationManager.Status) {
        when (value) {
            AppInitializationManager.Status.Idle -> {
                fragment.getBinding().progress.isIndeterminate = true
            }
            is AppInitializationManager.Status.Initializing -> {
                fragment.getBinding().progress.apply {
                    isIndeterminate = false
                    // With a single target value, ObjectAnimator animates the bar's progress
                    // property from its current value to value.progress over 300 ms.
                    ObjectAnimator.ofInt(
                        this,
                        "progress",
                        value.progress
                    ).apply {
                        duration = 300
                    }.start()
                }
            }
            is AppInitializationManager.Status.Done -> {
                fragment.getBinding().progress.isIndeterminate = true
                val appStatusResponse = fragment.appStatusManager.appStatus()
                fragment.checkAppStatusResponse(appStatusResponse)
            }
            is AppInitializationManager.Status.Error -> {
                // An app-status initialization failure carries its own response, which goes
                // through the normal check. Any other error becomes a no-status response.
                when (val throwable = value.throwable) {
                    is InitializeAppStatus.AppStatusInitializationFailedException -> {
                        fragment.checkAppStatusResponse(throwable.response)
                    }
                    else -> {
                        fragment.navigateForResponseCode(AppGuardResponse.createNoStatusResponse())
                    }
                }
            }
        }
    }
}
