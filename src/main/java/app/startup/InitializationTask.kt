package app.startup

/** One step of the app's start, run in order by its initialization phase. */
abstract class InitializationTask(val identifier: String) {

    abstract suspend fun performInitialization()
}
