package startup

import com.raltalor.purple.android.core.startup.InitializationPhase

/**
 * Creates the [InitializationPhase] named [identifier] with the tasks that [init] adds to it.
 *
 * ```kotlin
 *    initializationPhase("local") {
 *        addTask(InitializeWebViewRemoteDebugging(application))
 *    }
 * ```
 */
fun initializationPhase(identifier: String, init: InitializationPhase.() -> Unit): InitializationPhase =
    InitializationPhase(identifier).apply(init)
