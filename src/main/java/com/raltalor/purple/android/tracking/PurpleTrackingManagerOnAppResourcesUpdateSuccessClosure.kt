/*
 * Supplies fixed message text saying that app resources changed and the tracking config is being
 * reloaded.
 */
package com.raltalor.purple.android.tracking

internal object PurpleTrackingManagerOnAppResourcesUpdateSuccessClosure : () -> String {
    override fun invoke(): String = "App resources changed, reloading tracking config"
}
