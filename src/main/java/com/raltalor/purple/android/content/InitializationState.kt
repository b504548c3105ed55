/*
 * Lifecycle stages that the initialize extension moves a state flow through.
 */
package com.raltalor.purple.android.content

enum class InitializationState {
    UNINITIALIZED,
    INITIALIZING,
    INITIALIZED
}
