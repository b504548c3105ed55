package com.raltalor.purple.android.core.startup.tasks

import di.Provider
import logging.Logger
import com.raltalor.purple.android.core.startup.InitializationTask
import com.raltalor.purple.android.resources.PurpleAppResourcesManager

class DownloadAppResources(private val appResourcesManagerProvider: Provider<PurpleAppResourcesManager>) :
    InitializationTask("DownloadAppResources") {
    companion object : Logger()


    override suspend fun performInitialization() {
        val array = appResourcesManagerProvider.get().update(true)
        logger.debug { "Result: $array" }
    }
}
