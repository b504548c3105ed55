/*
 * A startup task that gets a PurpleAppResourcesManager from its provider at run time, calls
 * update(true) and logs the result at debug level. Any exception from update fails the task.
 */
package com.raltalor.purple.android.core.startup.tasks

import javax.inject.Provider
import mu.KLogging
import app.startup.InitializationTask
import com.raltalor.purple.android.resources.PurpleAppResourcesManager

class DownloadAppResources(private val appResourcesManagerProvider: Provider<PurpleAppResourcesManager>) :
    InitializationTask("DownloadAppResources") {
    companion object : KLogging()


    override suspend fun performInitialization() {
        val array = appResourcesManagerProvider.get().update(true)
        logger.debug { "Result: $array" }
    }
}
