/*
 * Sorts subscription codes so that the most recent time comes first.
 */
package com.raltalor.purple.android.ui.web.store

import com.raltalor.purple.android.kiosk.purchases.SubscriptionCode

/** Orders subscription codes descending by [SubscriptionCode.time]. */
class SubscriptionCodeComparator<T> : Comparator<T> {

    override fun compare(a: T, b: T): Int {
        // Arguments are swapped, so times 5 and 9 sort as 9, 5; any other element type throws
        // ClassCastException.
        return compareValues((b as SubscriptionCode).time, (a as SubscriptionCode).time)
    }
}
