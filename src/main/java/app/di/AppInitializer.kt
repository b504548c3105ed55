/*
 * Keeps an ordered stack of live activities, fed by the lifecycle callbacks that register
 * attaches, so that currentActivity reports the activity most recently started or resumed.
 * Creation pushes an activity, start and resume move it to the top, pause moves it one place down,
 * and destroy removes it. A counter holds resumes minus pauses.
 */
package app.di

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.Stack
import java.util.concurrent.atomic.AtomicInteger

class AppInitializer : Application.ActivityLifecycleCallbacks {

    private val activityStack = Stack<Activity>()

    private val resumedCount = AtomicInteger()

    /**
     * Null when the stack is empty, otherwise the top element, which stays on the stack.
     */
    val currentActivity: Activity?
        get() = if (!activityStack.isEmpty()) {
            activityStack.peek()
        } else {
            null
        }

    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityStack.push(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        activityStack.remove(activity)
        activityStack.push(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        // move the activity to the top of the stack
        activityStack.remove(activity)
        activityStack.push(activity)
        resumedCount.incrementAndGet()
    }

    /**
     * Stack.search gives the 1-based distance from the top, so size minus it is the activity's
     * index. With [A, B, C] and C paused: position 1 and index 2, C is reinserted at index 1,
     * giving [A, C, B], and B becomes current. An activity already at the bottom or absent (-1) is
     * left alone.
     */
    override fun onActivityPaused(activity: Activity) {
        val position = activityStack.search(activity)
        val size = activityStack.size
        if (position != -1 && position != size) {
            activityStack.removeAt(size - position)
            activityStack.add((size - position) - 1, activity)
        }
        resumedCount.decrementAndGet()
    }

    override fun onActivityStopped(activity: Activity) {
        // do nothing on stopped
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // do nothing on save instance state
    }

    override fun onActivityDestroyed(activity: Activity) {
        activityStack.remove(activity)
    }
}
