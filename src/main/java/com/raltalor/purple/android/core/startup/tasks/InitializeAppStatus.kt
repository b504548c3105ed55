/*
 * A startup task that asks AppStatusManager for the app status on the IO dispatcher and fails
 * unless the response code is OK. When it fails, it first invalidates the manager's cache and then
 * throws AppStatusInitializationFailedException carrying the response.
 */
package com.raltalor.purple.android.core.startup.tasks

import javax.inject.Provider
import mu.KLogging
import app.startup.InitializationTask
import com.raltalor.purple.android.status.AppGuardResponse
import com.raltalor.purple.android.status.AppGuardResponseCode
import com.raltalor.purple.android.status.AppStatusManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InitializeAppStatus(private val appStatusManagerProvider: Provider<AppStatusManager>) :
    InitializationTask("InitializeAppStatus") {

    companion object : KLogging()

    override suspend fun performInitialization() {
        val response = withContext(Dispatchers.IO) {
            appStatusManagerProvider.get().appStatus()
        }
        logger.debug { "onAppGuardResponse[response=$response]" }
        /**
         * Any code other than OK counts as a failure.
         */
        if (response.code != AppGuardResponseCode.OK) {
            appStatusManagerProvider.get().invalidateCache()
            throw AppStatusInitializationFailedException(response)
        }
    }

    /**
     * The message embeds the response's string form, and the response object stays available
     * through the response property.
     */
    class AppStatusInitializationFailedException(val response: AppGuardResponse) :
        Exception("Response $response") {
        companion object {
            private const val serialVersionUID: Long = -3963230552087059565L
        }
    }
}
