/*
 * Forwards a task failure and its throwable to the held InitializationState's onTaskFailed,
 * matching the onTaskFailed callback type of InitializationPhase.run.
 */
package com.raltalor.purple.android.core.startup

import app.startup.InitializationTask

internal class AppInitializationManagerEnterNextPhaseClosure3(private val state: AppInitializationManager.InitializationState) :
    (InitializationTask, Throwable) -> Unit {
    override fun invoke(p1: InitializationTask, p2: Throwable) {
        state.onTaskFailed(p1, p2)
    }
}
