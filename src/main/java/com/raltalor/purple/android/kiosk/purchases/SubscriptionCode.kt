package com.raltalor.purple.android.kiosk.purchases

/** A subscription code the user activated, with the time it was added. */
data class SubscriptionCode(val code: String, val time: Long = System.currentTimeMillis())
