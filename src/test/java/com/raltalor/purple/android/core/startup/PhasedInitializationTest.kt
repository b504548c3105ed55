/*
 * Runs AppInitializationManager with its main dispatchers replaced by Dispatchers.Unconfined, so
 * phase work begins on the calling thread. RecordingTask appends its identifier to performed each
 * time it runs. The tests wait on the manager's status flow for Done or Error and compare the
 * order in performed. Retry goes on from the failed task, and both retry() and addPhase throw
 * IllegalStateException outside the states that allow them.
 */
package com.raltalor.purple.android.core.startup

import app.startup.InitializationTask
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import startup.initializationPhase
import util.DefaultDispatcherProvider

/** The start runs its phases and their tasks in order and reports its status; a failed start can be retried. */
class PhasedInitializationTest {

    private val performed = mutableListOf<String>()

    /**
     * failures is how many runs throw. The identifier is recorded before the throw, so a failed
     * attempt still shows in performed.
     */
    private inner class RecordingTask(identifier: String, private var failures: Int = 0) :
        InitializationTask(identifier) {
        override suspend fun performInitialization() {
            performed += identifier
            // The post-decrement compares the old value. With failures = 1, the first run sees 1 >
            // 0 and throws, and the next sees 0 > 0 and returns.
            if (failures-- > 0) throw IOException("$identifier failed")
        }
    }

    private fun manager() = AppInitializationManager(
        DefaultDispatcherProvider(main = Dispatchers.Unconfined, mainImmediate = Dispatchers.Unconfined)
    )

    private fun AppInitializationManager.awaitEnd(): AppInitializationManager.Status = runBlocking {
        withTimeout(10_000) {
            // first suspends until the status flow holds a final status. withTimeout turns a start
            // that never ends into a test failure after 10 seconds.
            status.first { it is AppInitializationManager.Status.Done || it is AppInitializationManager.Status.Error }
        }
    }

    @Test
    fun phasesRunTheirTasksInOrderUntilDone() {
        val manager = manager()
        manager.addPhases(
            listOf(
                initializationPhase("local") {
                    addTask(RecordingTask("a"))
                    addTask(RecordingTask("b"))
                },
                initializationPhase("remote") { addTask(RecordingTask("c")) }
            )
        )
        assertEquals(AppInitializationManager.Status.Idle, manager.status.value)

        manager.start()

        assertTrue(manager.awaitEnd() is AppInitializationManager.Status.Done)
        assertEquals(listOf("a", "b", "c"), performed)
    }

    @Test
    fun aFailedTaskStopsTheStartAndRetryGoesOnFromIt() {
        val manager = manager()
        manager.addPhases(
            listOf(
                initializationPhase("local") { addTask(RecordingTask("a")) },
                initializationPhase("remote") {
                    addTask(RecordingTask("status", failures = 1))
                    addTask(RecordingTask("resources"))
                }
            )
        )
        manager.start()

        val error = manager.awaitEnd() as AppInitializationManager.Status.Error
        // Error keeps the exception thrown by the task.
        assertEquals("status failed", error.throwable.message)
        assertEquals(listOf("a", "status"), performed)

        manager.retry()

        runBlocking { withTimeout(10_000) { manager.status.first { it is AppInitializationManager.Status.Done } } }
        // a does not run again: the retry resumes at the failed status task and then goes on to
        // resources.
        assertEquals(listOf("a", "status", "status", "resources"), performed)
    }

    @Test
    fun phasesCanOnlyBeAddedAndRetriedInTheirState() {
        val manager = manager()
        try {
            // retry() is only allowed after an Error, and here the manager is still Idle.
            manager.retry()
            fail("retry without an error")
        } catch (expected: IllegalStateException) {
        }
        // With no phases, the start goes straight to a final status.
        manager.start()
        manager.awaitEnd()
        try {
            manager.addPhase(initializationPhase("late") { addTask(RecordingTask("late")) })
            fail("phase added after the start")
        } catch (expected: IllegalStateException) {
        }
        // Neither the empty start nor the rejected phase ran any task.
        assertEquals(emptyList<String>(), performed)
    }
}
