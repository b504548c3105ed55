/*
 * Models the connection as either Disconnected or Online with a network type.
 */
package com.raltalor.purple.android.commons.connectivity

sealed class NetworkState {

    object Disconnected : NetworkState()

    class Online(private val type: NetworkType) : NetworkState() {

        /**
         * Equality rests on type alone, so two Online(TYPE_WIFI) values are equal, and a StateFlow
         * set to the second one does not emit again.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Online) {
                return false
            }
            return type == other.type
        }

        override fun hashCode(): Int {
            return type.hashCode()
        }

        override fun toString(): String {
            return "Online(type=$type)"
        }
    }

    override fun toString(): String {
        return javaClass.simpleName
    }
}
