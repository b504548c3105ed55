/*
 * Startup task that gets the tracking manager from its provider only when run and initializes it.
 */
package com.raltalor.purple.android.core.startup.tasks

import javax.inject.Provider
import app.startup.InitializationTask
import com.raltalor.purple.android.tracking.TrackingManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Initialize [TrackingManager] on [Dispatchers.IO].
 */
class InitializeTrackingManager(private val trackingManagerProvider: Provider<TrackingManager>) :
  InitializationTask("InitializeTrackingManager") {
  /**
   * The IO dispatcher keeps the init call off the caller's thread.
   */
  override suspend fun performInitialization() =
    withContext(Dispatchers.IO) { trackingManagerProvider.get().init() }
}
