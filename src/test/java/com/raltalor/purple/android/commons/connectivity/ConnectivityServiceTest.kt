/*
 * Drives a ConnectivityServiceImpl through a Robolectric shadow of ConnectivityManager. Each step
 * swaps the active network, sends the connectivity broadcast and drains the main looper, and then
 * the service's answers are checked. The listener and the final assertion share the events list,
 * so its order is the order in which the callbacks fired.
 */
package com.raltalor.purple.android.commons.connectivity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/** The connectivity service answers whether the device is online (and on wifi) and tells its listeners of changes. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class ConnectivityServiceTest {

    private val application: Application = RuntimeEnvironment.getApplication()

    private val connectivityManager =
        application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Filled by the listener in callback order. A connected network adds "connected" plus the
     * NetworkType's string form, so TYPE_WIFI gives "connected TYPE_WIFI". A null active network
     * adds "disconnected".
     */
    private val events = mutableListOf<String>()

    private fun network(type: Int, state: NetworkInfo.State?) {
        // A null state means no active network, so info stays null. Otherwise the detailed state
        // follows the state: CONNECTED gives CONNECTED and any other state gives DISCONNECTED.
        val info = state?.let {
            ShadowNetworkInfo.newInstance(
                if (it == NetworkInfo.State.CONNECTED) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, it
            )
        }
        shadowOf(connectivityManager).setActiveNetworkInfo(info)
        application.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        // The receiver runs on the main looper, so the service only sees the change once idle()
        // has run the queued broadcast.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun connectivityChangesReachTheListeners() {
        val service = ConnectivityServiceImpl(application)
        service.addListener(object : ConnectivityListener {
            override fun onConnected(networkType: NetworkType) {
                events += "connected $networkType"
            }

            override fun onDisconnected() {
                events += "disconnected"
            }
        })

        network(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED)
        assertTrue(service.isConnected())
        assertTrue(service.isWifiConnected())

        network(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED)
        assertTrue(service.isConnected())
        assertFalse(service.isWifiConnected())

        // Null clears the active network, so the type argument has no effect here.
        network(ConnectivityManager.TYPE_WIFI, null)
        assertFalse(service.isConnected())
        assertFalse(service.isWifiConnected())

        assertEquals(listOf("connected TYPE_WIFI", "connected TYPE_MOBILE", "disconnected"), events)
    }
}
