package com.raltalor.purple.android.kiosk.purple.billing.google

/**
 * State of the billing service connection.
 */
internal enum class ServiceConnectionState {

    /**
     * Currently disconnected.
     */
    DISCONNECTED,

    /**
     * Currently connecting.
     */
    CONNECTING,

    /**
     * Currently connected.
     */
    CONNECTED,

    /**
     * Currently unavailable.
     */
    UNAVAILABLE
}
