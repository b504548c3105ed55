package com.raltalor.purple.android.core.startup

import com.raltalor.purple.android.commons.ktx.scopeWithDispatcher
import util.DispatcherProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import mu.KLogging
import app.startup.InitializationTask

/**
 * This class is responsible for executing the app initialization tasks.
 *
 * Usage:
 *
 * ```kotlin
 *    val appInitManager = AppInitializationManager(dispatcherProvider)
 *    appInitManager.addPhases(phases)
 *    appInitManager.start()
 * ```
 *
 * The manager executes the phases one after another, in the order in which they were added.
 */
class AppInitializationManager(
    dispatcherProvider: DispatcherProvider,
) {
    /**
     * This class holds the state of the app initialization tasks.
     */
    internal class InitializationState {
        /**
         * The [MutableStateFlow] that holds the current status of the initialization tasks.
         */
        val flow: MutableStateFlow<Status> = MutableStateFlow(Status.Idle)

        /**
         * The [Throwable] that was thrown during the last error.
         */
        private var lastError: Throwable? = null

        /**
         * The timestamp when the app initialization started.
         */
        private var startTime = 0L

        /**
         * The timestamp when the current phase started.
         */
        private var phaseStartTime = 0L

        /**
         * The timestamp when the current task started.
         */
        private var taskStartTime = 0L

        /**
         * The total number of tasks to be executed across all phases.
         */
        private var totalTasks = 0

        /**
         * The number of tasks that are still pending.
         */
        private var pendingTasks = 0

        /**
         * Handle the error that occurred during the initialization.
         */
        fun onError(e: Throwable) {
            logger.error { "Error during app initialization: ${e.message}" }
            flow.value = Status.Error(throwable = e)
            lastError = e
        }

        /**
         * Handle the event that all initialization tasks are completed.
         */
        fun onFinish() {
            val duration = System.currentTimeMillis() - startTime
            logger.info { "App initialization finished, duration: ${duration}ms" }
            flow.value = Status.Done(duration)
        }

        /**
         * Handle the event that a new initialization phase has been entered.
         */
        fun onPhaseEntered(phase: InitializationPhase) {
            logger.debug {
                "\t[${phase.identifier}] Entered phase (${phase.taskCount} tasks)"
            }
            phaseStartTime = System.currentTimeMillis()
            // The cast only holds after onStart or onRetry has set an Initializing status, so this
            // must not be called before one of them.
            flow.value = (flow.value as Status.Initializing).copy(
                phase = phase,
                task = null,
            )
        }

        /**
         * Handle the event that the current initialization phase has been finished.
         */
        fun onPhaseFinished(phase: InitializationPhase) {
            val duration = System.currentTimeMillis() - phaseStartTime
            logger.debug {
                "\t[${phase.identifier}] Phase finished, duration: ${duration}ms"
            }
        }

        /**
         * Handle the event that the initialization tasks are retried.
         */
        fun onRetry() {
            logger.info { "Retry app initialization" }

            // The task counters are not reset here, so the retried run keeps the earlier count of
            // finished tasks. The progress field reads 0 until the next task finishes and the real
            // value is recomputed.
            flow.value = Status.Initializing()
        }

        /**
         * Handle the event that the initialization tasks have been started.
         *
         * @param phases The queue of initialization phases to be executed.
         */
        fun onStart(phases: ArrayDeque<InitializationPhase>) {
            logger.info { "Start app initialization" }

            // Sums pendingTaskCount across every queued phase once, up front, so progress is
            // measured against all phases together.
            totalTasks = phases.sumOf { it.pendingTaskCount }
            pendingTasks = totalTasks
            flow.value = Status.Initializing()
            // Set only on start, not on retry, so a Done duration after a retry also includes the
            // failed attempt and the time spent in Error.
            startTime = System.currentTimeMillis()
        }

        /**
         * Handle the event that a task has failed.
         */
        fun onTaskFailed(
            task: InitializationTask,
            e: Throwable,
        ) {
            logger.debug { "\t\t[${task.identifier}] Task failed: ${e.message}" }
        }

        /**
         * Handle the event that a task has been finished.
         */
        fun onTaskFinished(task: InitializationTask) {
            // Counts down before computing progress, so the first finished task of 4 already shows
            // (4 - 3) * 100 / 4 = 25. Integer division rounds down, so 1 of 3 shows 33.
            pendingTasks--
            val progress = (totalTasks - pendingTasks) * 100 / totalTasks
            flow.value = (flow.value as Status.Initializing).copy(progress = progress)
            val duration = System.currentTimeMillis() - taskStartTime
            logger.debug {
                "\t\t[${task.identifier}] Task finished, duration: ${duration}ms, progress: $progress%"
            }
        }

        /**
         * Handle the event that a task has been started.
         */
        fun onTaskStarted(task: InitializationTask) {
            logger.debug { "\t\t[${task.identifier}] Task started" }
            taskStartTime = System.currentTimeMillis()
            flow.value = (flow.value as Status.Initializing).copy(task = task)
        }
    }

    /**
     * The [SupervisorJob] of the [CoroutineScope] that executes the initialization tasks.
     */
    private val job = SupervisorJob()

    /**
     * The queue of initialization phases to be executed.
     */
    private val phases = ArrayDeque<InitializationPhase>()

    /**
     * The map of initialization phases by their identifier.
     */
    private val phasesByName = mutableMapOf<String, InitializationPhase>()

    /**
     * With a SupervisorJob, a coroutine that ends in failure does not cancel the scope, so retry()
     * can still launch on it later.
     */
    private val scope: CoroutineScope = job.scopeWithDispatcher(
        dispatcher = dispatcherProvider.default,
    )

    /**
     * The internal, mutable state of the initialization process.
     */
    private val state = InitializationState()

    /**
     * The public [StateFlow] that holds the current status of the initialization process.
     */
    val status: StateFlow<Status> = state.flow

    /**
     * Executes the initialization tasks of the next phase in the queue.
     */
    private suspend fun enterNextPhase() {
        // An empty queue returns straight away, so the caller still reports Done.
        val phase = phases.firstOrNull() ?: return
        state.onPhaseEntered(phase)

        phase.run(
            onTaskStarted = state::onTaskStarted,
            onTaskFailed = AppInitializationManagerEnterNextPhaseClosure3(state),
            onTaskFinished = AppInitializationManagerEnterNextPhaseClosure4(state),
        )

        state.onPhaseFinished(phase)
        // Removed only after run returns normally, so a phase that throws stays at the head of the
        // queue and retry() runs it again.
        phases.removeFirst()
        // Recurses once per phase and stops when the queue is empty. Phases therefore run strictly
        // one after another, in the order they were added.
        enterNextPhase()
    }

    /**
     * Add a new phase to the initialization process.
     */
    fun addPhase(initializationPhase: InitializationPhase) {
        // Once start() has run, the status never returns to Idle, so phases can only be added
        // beforehand.
        check(status.value == Status.Idle) { "Can only add phases before starting" }

        phases.add(initializationPhase)
        // A repeated identifier replaces the map entry, but both phases stay in the queue and both
        // run.
        phasesByName[initializationPhase.identifier] = initializationPhase
    }

    /**
     * Add multiple phases to the initialization process.
     */
    fun addPhases(initializationPhases: List<InitializationPhase>) {
        initializationPhases.forEach(::addPhase)
    }

    /**
     * Retry the initialization process after an error.
     *
     * If a task fails, the initialization process can be retried.
     */
    fun retry() {
        check(status.value is Status.Error) { "Can retry when in ERROR state" }
        scope.launch {
            try {
                state.onRetry()
                enterNextPhase()
                state.onFinish()
            } catch (exception: Exception) {
                state.onError(exception)
            }
        }
    }

    /**
     * Start the initialization process.
     *
     * The process can only be started once and must be initiated after the
     * phases have been added. Phases cannot be added after the start of the initialization process.
     */
    fun start() {
        // Idle is only the initial state, so this allows exactly one start.
        check(status.value == Status.Idle) { "Can only start when in PENDING state" }
        scope.launch {
            try {
                state.onStart(phases)
                enterNextPhase()
                state.onFinish()
            } catch (exception: Exception) {
                state.onError(exception)
            }
        }
    }

    /**
     * The status of the initialization process.
     */
    sealed class Status {
        /**
         * Running state, the [task] is currently being executed and the [progress] is the percentage
         * of the total tasks that are completed.
         */
        data class Initializing(
            val phase: InitializationPhase? = null,
            val task: InitializationTask? = null,
            val progress: Int = 0,
        ) : Status()

        /**
         * The initialization process is idle and it needs to be started.
         */
        object Idle : Status()

        /**
         * Successfully initialized, the [duration] is the time it took to initialize the app.
         */
        data class Done(val duration: Long) : Status()

        /**
         * Error state, the [throwable] is the error that occurred.
         */
        data class Error(val throwable: Throwable) : Status()
    }

    companion object : KLogging()
}
