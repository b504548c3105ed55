/*
 * Tracks network connectivity by registering a broadcast receiver for connectivity changes on the
 * application context when constructed. Each broadcast runs onConnectivityChanged, which reads the
 * active network, records it as a NetworkState and then calls onConnected or onDisconnected on
 * every registered listener. isConnected and isWifiConnected do not use that recorded state; they
 * query ConnectivityManager afresh on each call.
 */
package com.raltalor.purple.android.commons.connectivity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import mu.KLogging

internal class ConnectivityServiceImpl
constructor(
    context: Context,
    private val connectivityManager: ConnectivityManager = context.getConnectivityManager()
) : ConnectivityService {

    companion object : KLogging() {

        fun Context.getConnectivityManager(): ConnectivityManager {
            return applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }
    }

    // A copy-on-write set, so listeners may be added or removed from other threads while a
    // notification is running.
    private val listeners = CopyOnWriteArraySet<ConnectivityListener>()

    private val receiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            onConnectivityChanged()
        }
    }

    // Starts as Disconnected and only changes when a broadcast arrives, so until then it may not
    // match the real network.
    private val mutableState = MutableStateFlow<NetworkState>(NetworkState.Disconnected)

    private val state = mutableState.asStateFlow()

    init {
        val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // Registering on the application context rather than the given one ties the receiver to
        // the process instead of to a single activity.
        context.applicationContext.registerReceiver(receiver, filter)
    }

    override fun addListener(connectivityListener: ConnectivityListener) {
        // A listener already present is not added again, so it is called once per change however
        // often it registers.
        if (!listeners.contains(connectivityListener)) {
            listeners.add(connectivityListener)
        }
    }

    override fun removeListener(connectivityListener: ConnectivityListener): Boolean {
        return listeners.remove(connectivityListener)
    }

    override fun isConnected(): Boolean {
        return connectivityManager.activeNetworkInfo?.let { isStateConnected(it) } ?: false
    }

    override fun isWifiConnected(): Boolean {
        return if (isConnected()) {
            // Reached only after isConnected found an active network in the CONNECTED state.
            isWifi(connectivityManager.activeNetworkInfo!!)
        } else {
            false
        }
    }

    private fun activeNetworkInfo(): NetworkInfo? {
        return connectivityManager.activeNetworkInfo
    }

    private fun isStateConnected(networkInfo: NetworkInfo): Boolean {
        return networkInfo.state == NetworkInfo.State.CONNECTED
    }

    private fun isWifi(networkInfo: NetworkInfo): Boolean {
        return networkInfo.type == ConnectivityManager.TYPE_WIFI
    }

    private fun onConnectivityChanged() {
        val networkInfo = activeNetworkInfo()
        if (networkInfo != null && networkInfo.isConnected) {
            // Listeners are copied first, so one that adds or removes listeners inside its
            // callback does not change who is called in this round.
            val connectivityListenerCopy = listeners.toHashSet()
            val networkType = NetworkType.fromValue(networkInfo.type)
            // The state is updated before any listener runs, in both branches.
            mutableState.value = NetworkState.Online(networkType)
            for (listener in connectivityListenerCopy) {
                listener.onConnected(networkType)
            }
        } else {
            mutableState.value = NetworkState.Disconnected
            val connectivityListenerCopy = listeners.toHashSet()
            for (listener in connectivityListenerCopy) {
                listener.onDisconnected()
            }
        }
    }
}
