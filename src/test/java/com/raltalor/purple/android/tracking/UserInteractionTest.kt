package com.raltalor.purple.android.tracking

import android.os.SystemClock
import android.view.MotionEvent
import com.raltalor.purple.android.MainActivity
import java.util.concurrent.atomic.AtomicInteger
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.AppStart

/**
 * A touch on the app's main activity is reported as a user interaction to the observers of the tracking's user
 * interaction listener (the one the trackers get in their TrackingController), until they stop observing.
 */
@RunWith(RobolectricTestRunner::class)
class UserInteractionTest {

    companion object {
        /**
         * One server is started for all the tests in the class.
         */
        @get:ClassRule
        @JvmStatic
        val server = AppStart.server()
    }

    @Test
    fun touchesReachTheUserInteractionObservers() {
        val activity = AppStart.launch(null) as MainActivity
        AppStart.settle(activity)
        val interactions = AtomicInteger()
        val observer = object : UserInteractionListener.UserInteractionObserver {
            override fun onChanged() { interactions.incrementAndGet() }
        }
        fun touch() {
            val now = SystemClock.uptimeMillis()
            // A single ACTION_DOWN at (10, 10). Two touches are made while observed and the third
            // after removal, so the count is 2.
            activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        }

        activity.userInteractionManager.addObserver(observer)
        touch()
        touch()
        activity.userInteractionManager.removeObserver(observer)
        touch()

        assertEquals(2, interactions.get())
    }
}
