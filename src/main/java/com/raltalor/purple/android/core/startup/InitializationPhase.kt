/*
 * Runs the added initialization tasks one at a time, in the order they were added, and reports
 * each start, failure and finish through the callbacks given to run. Each task has 60 seconds to
 * finish. A failure is reported and then rethrown, which stops the phase and leaves that task
 * pending.
 */
package com.raltalor.purple.android.core.startup

import app.startup.InitializationTask
import mu.KLogging
import kotlinx.coroutines.withTimeout
import kotlin.time.Duration.Companion.seconds

class InitializationPhase(val identifier: String) {

    companion object : KLogging()

    /**
     * Every task ever added, including ones that finished; only taskCount reads it.
     */
    private val tasks = ArrayDeque<InitializationTask>()

    private val pendingTasks = ArrayDeque<InitializationTask>()

    fun addTask(initializationTask: InitializationTask) {
        tasks.add(initializationTask)
        pendingTasks.add(initializationTask)
    }

    val pendingTaskCount: Int
        get() = pendingTasks.size

    val taskCount: Int
        get() = tasks.size

    // Same as addTask.
    fun add(initializationTask: InitializationTask) {
        addTask(initializationTask)
    }

    suspend fun run(
        onTaskStarted: (InitializationTask) -> Unit,
        onTaskFailed: (InitializationTask, Throwable) -> Unit,
        onTaskFinished: (InitializationTask) -> Unit
    ) {
        startNextTask(onTaskStarted, onTaskFailed, onTaskFinished)
    }

    private suspend fun startNextTask(
        onTaskStarted: (InitializationTask) -> Unit,
        onTaskFailed: (InitializationTask, Throwable) -> Unit,
        onTaskFinished: (InitializationTask) -> Unit
    ) {
        // With an empty queue the run ends. The task is only peeked here, so it stays pending if
        // it throws.
        val task = pendingTasks.firstOrNull() ?: return
        onTaskStarted(task)
        try {
            // A timeout throws TimeoutCancellationException, which is an Exception, so it also
            // reaches onTaskFailed.
            withTimeout(60.seconds) {
                task.performInitialization()
            }
        } catch (e: Exception) {
            onTaskFailed(task, e)
            throw e
        }
        pendingTasks.removeFirst()
        onTaskFinished(task)
        // The next task starts only after this one has finished without an exception.
        startNextTask(onTaskStarted, onTaskFailed, onTaskFinished)
    }

}
