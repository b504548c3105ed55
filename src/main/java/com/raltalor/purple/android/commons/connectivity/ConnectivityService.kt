package com.raltalor.purple.android.commons.connectivity

/**
 * The [ConnectivityService] can be used to observe network connectivity changes and to
 * notify listeners which are interested in the current state of the network type.
 */
interface ConnectivityService {

    /**
     * Add an interest in network connectivity state changes.
     *
     * @param connectivityListener
     * The listener which is called if the connectivity state has changed.
     */
    fun addListener(connectivityListener: ConnectivityListener)

    /**
     * Remove an interest in network connectivity state changes.
     */
    fun removeListener(connectivityListener: ConnectivityListener): Boolean

    /**
     * Returns if there is any type of network connectivity.
     */
    fun isConnected(): Boolean

    /**
     * Returns if there is a wifi connectivity.
     */
    fun isWifiConnected(): Boolean
}
