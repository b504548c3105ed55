/*
 * Sealed class with four singleton states, each printing as its simple class name, such as
 * Started.
 */
package com.raltalor.purple.android.lifecycle

sealed class LifecycleState {
    override fun toString(): String = this::class.java.simpleName

    object Started : LifecycleState()
    object Stopped : LifecycleState()
    object Paused : LifecycleState()
    object Resumed : LifecycleState()
}
