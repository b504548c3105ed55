/*
 * Forwards a finished task to the held InitializationState's onTaskFinished, matching the
 * onTaskFinished callback type of InitializationPhase.run.
 */
package com.raltalor.purple.android.core.startup

import app.startup.InitializationTask

internal class AppInitializationManagerEnterNextPhaseClosure4(private val state: AppInitializationManager.InitializationState) :
    (InitializationTask) -> Unit {
    override fun invoke(p1: InitializationTask) {
        state.onTaskFinished(p1)
    }
}
