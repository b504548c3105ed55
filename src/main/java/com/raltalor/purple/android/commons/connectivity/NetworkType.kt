/*
 * Maps the integer network types of ConnectivityManager onto a closed set of values.
 */
package com.raltalor.purple.android.commons.connectivity

import android.net.ConnectivityManager

enum class NetworkType {
    TYPE_BLUETOOTH,
    TYPE_ETHERNET,
    TYPE_MOBILE,
    TYPE_WIFI,
    TYPE_WIMAX,
    OTHER;

    companion object {

        @JvmStatic
        fun fromValue(value: Int): NetworkType {
            // Five known constants map to their own entry; any other integer, such as -1, falls
            // through to OTHER instead of throwing.
            return when (value) {
                ConnectivityManager.TYPE_WIFI -> TYPE_WIFI
                ConnectivityManager.TYPE_MOBILE -> TYPE_MOBILE
                ConnectivityManager.TYPE_WIMAX -> TYPE_WIMAX
                ConnectivityManager.TYPE_BLUETOOTH -> TYPE_BLUETOOTH
                ConnectivityManager.TYPE_ETHERNET -> TYPE_ETHERNET
                else -> OTHER
            }
        }
    }
}
