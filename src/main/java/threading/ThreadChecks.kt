package threading

import android.os.Looper

/** Checks that the engine's state is changed on the thread that owns its views (the main thread). */
object ThreadChecks {

    @JvmStatic
    fun checkThread() {
        check(Looper.myLooper() == Looper.getMainLooper()) {
            "Called on thread ${Thread.currentThread().name} instead of the main thread"
        }
    }
}
