package purchases

import com.raltalor.purple.android.tracking.BaseTrackingEvent

/**
 * A tracked purchase: the key of the purchase action, and its parameters.
 */
open class PurchaseEvent(eventKey: String) : BaseTrackingEvent(eventKey)
