package com.raltalor.purple.android.lifecycle

import mu.KLogging
import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.raltalor.purple.android.tracking.TrackingManager
import app.analytics.events.AppPausedEvent
import app.analytics.events.AppResumedEvent
import app.analytics.events.AppStartedEvent
import app.analytics.events.AppStoppedEvent
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.flow.MutableStateFlow
import lifecycle.AppLifecycleService

/**
 * Derives app-wide start, resume, pause and stop from per-activity callbacks by counting created,
 * started and resumed activities. Each change is tracked and then published on stateFlow.
 */
class DefaultAppLifecycleService(
    application: Application,
    private val trackingManager: TrackingManager
) : AppLifecycleService, Application.ActivityLifecycleCallbacks {

    companion object : KLogging()

    private val createdCount = AtomicInteger(0)
    private val startedCount = AtomicInteger(0)
    private val resumedCount = AtomicInteger(0)

    /**
     * The counters above are already set when this runs, since Kotlin runs initialisers and init
     * blocks in declaration order.
     */
    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    private val _stateFlow = MutableStateFlow<LifecycleState>(LifecycleState.Stopped)
    override val stateFlow: MutableStateFlow<LifecycleState> get() = _stateFlow

    /**
     * Called when the app has paused.
     */
    private fun onAppPaused() {
        logger.warn { "onAppPaused" }
        trackingManager.trackAction(AppPausedEvent())
        stateFlow.value = LifecycleState.Paused
    }

    /**
     * Called when the app has resumed.
     */
    private fun onAppResumed() {
        logger.warn { "onAppResumed" }
        trackingManager.trackAction(AppResumedEvent())
        stateFlow.value = LifecycleState.Resumed
    }

    /**
     * Called when the app has started.
     */
    private fun onAppStarted() {
        logger.warn { "onAppStarted" }
        trackingManager.trackAction(AppStartedEvent())
        stateFlow.value = LifecycleState.Started
    }

    /**
     * Called when the app has stopped.
     */
    private fun onAppStopped() {
        logger.warn { "onAppStopped" }
        trackingManager.trackAction(AppStoppedEvent())
        stateFlow.value = LifecycleState.Stopped
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        logger.trace { "onActivityCreated[activity=$activity]" }
        // if we go from zero to one we are started for the first time
        val existing = createdCount.getAndIncrement()
        if (existing == 0) {
            onAppStarted()
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        logger.trace { "onActivityDestroyed[activity=$activity]" }
        // if we go from one to zero we are considered stopped
        val created = createdCount.decrementAndGet()
        // A last activity that is not finishing, or is torn down for a rotation or other
        // configuration change, does not count as an app stop.
        if (created == 0 && activity.isFinishing && !activity.isChangingConfigurations) {
            onAppStopped()
        }
    }

    override fun onActivityPaused(activity: Activity) {
        logger.trace { "onActivityPaused[activity=$activity]" }
        resumedCount.decrementAndGet()
    }

    override fun onActivityResumed(activity: Activity) {
        logger.trace { "onActivityResumed[activity=$activity]" }
        resumedCount.incrementAndGet()
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityStarted(activity: Activity) {
        logger.trace { "onActivityStarted[activity=$activity]" }
        val created = createdCount.get()
        // getAndIncrement returns the count before this start, so started == 0 means this is the
        // first visible activity.
        val started = startedCount.getAndIncrement()
        val resumed = resumedCount.get()

        // if we go from zero to one we are considered as resumed
        // ensure that we're not in background
        // if no activity is created (e.g. we are not shown any ui)
        // we do not want to notify that we are resuming
        val shouldNotify = (created >= 1) && (started == 0) && (resumed == 0)
        if (shouldNotify) {
            onAppResumed()
        }
    }

    override fun onActivityStopped(activity: Activity) {
        logger.trace { "onActivityStopped[activity=$activity]" }
        val resumed = resumedCount.get()
        val created = createdCount.get()
        startedCount.decrementAndGet()

        // When switching from A to B, B resumes before A stops, so resumed is 1 and no pause
        // fires. Only when no activity is resumed is the app treated as backgrounded, and a
        // finishing activity never triggers it.
        val shouldNotify = (resumed == 0) && !activity.isFinishing && (created > 0)
        if (shouldNotify) {
            // we are no longer in foreground
            onAppPaused()
        }
    }
}
