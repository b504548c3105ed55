/*
 * Base for app events, combining BaseTrackingEvent storage with AppTrackingEvent typing.
 */
package app.analytics.events

import com.raltalor.purple.android.tracking.BaseTrackingEvent

abstract class AppEvent internal constructor(eventKey: String) :
    BaseTrackingEvent(eventKey), AppTrackingEvent
