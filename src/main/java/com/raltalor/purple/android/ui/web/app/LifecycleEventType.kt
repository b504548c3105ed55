/*
 * Lists the four lifecycle event kinds a LifecycleEvent can carry.
 */
package com.raltalor.purple.android.ui.web.app

enum class LifecycleEventType {
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED
}
