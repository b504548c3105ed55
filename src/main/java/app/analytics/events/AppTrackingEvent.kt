/*
 * Marker interface grouping app-defined events under the library's TrackingEvent type.
 */
package app.analytics.events

import com.raltalor.purple.android.tracking.TrackingEvent

interface AppTrackingEvent : TrackingEvent
