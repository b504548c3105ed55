/*
 * Registers itself with the application when constructed and passes each activity callback on to
 * the added listeners. It also counts started activities: the foreground event fires when the
 * count leaves zero and the background event when it comes back to zero.
 */
package com.raltalor.purple.android.tracking

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands the activities' life cycle on to its listeners, and tells them when the app enters the foreground (its
 * first activity starts) and the background (its last started activity stops).
 */
class ApplicationLifeCycleHelper(application: Application) : Application.ActivityLifecycleCallbacks {

    interface ApplicationLifeCycleListener : Application.ActivityLifecycleCallbacks {
        fun applicationEnteredForeground()

        fun applicationEnteredBackground()
    }

    /**
     * Copy-on-write lets a listener be added while a callback is iterating the list, without a
     * ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArrayList<ApplicationLifeCycleListener>()

    /**
     * Activities between onActivityStarted and onActivityStopped. For example, A starts (1), B
     * starts (2) and A stops (1): no background event fires until B stops too (0).
     */
    private var startedActivities = 0

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    fun addListener(listener: ApplicationLifeCycleListener) {
        listeners.add(listener)
    }

    override fun onActivityStarted(activity: Activity) {
        // Foreground fires before the start is passed on, so listeners already know the app is in
        // front when they see its first activity start.
        if (startedActivities++ == 0) listeners.forEach { it.applicationEnteredForeground() }
        listeners.forEach { it.onActivityStarted(activity) }
    }

    override fun onActivityStopped(activity: Activity) {
        listeners.forEach { it.onActivityStopped(activity) }
        // The stop is passed on first and the background event follows, the reverse of the order
        // in onActivityStarted.
        if (--startedActivities == 0) listeners.forEach { it.applicationEnteredBackground() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) =
        listeners.forEach { it.onActivityCreated(activity, savedInstanceState) }

    override fun onActivityResumed(activity: Activity) = listeners.forEach { it.onActivityResumed(activity) }

    override fun onActivityPaused(activity: Activity) = listeners.forEach { it.onActivityPaused(activity) }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) =
        listeners.forEach { it.onActivitySaveInstanceState(activity, outState) }

    override fun onActivityDestroyed(activity: Activity) = listeners.forEach { it.onActivityDestroyed(activity) }
}
