package com.raltalor.purple.android.commons.connectivity

/**
 * Provide a callback for network type changes.
 *
 *
 * @see ConnectivityServiceImpl
 */
interface ConnectivityListener {

    /**
     * Callback if the connectivity was changed.
     */
    fun onConnected(networkType: NetworkType)

    /**
     * Callback if the connectivity was changed to disconnected.
     */
    fun onDisconnected()
}
