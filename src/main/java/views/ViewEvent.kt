package views

import com.raltalor.purple.android.tracking.BaseTrackingEvent

/**
 * A tracked view of a screen: the key of the view, and its parameters.
 */
open class ViewEvent(eventKey: String) : BaseTrackingEvent(eventKey)
