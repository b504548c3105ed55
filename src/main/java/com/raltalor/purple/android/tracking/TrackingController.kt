/*
 * Bundles the application, the services that tracking code works with and a user interaction
 * listener into one holder; it has no behaviour of its own.
 */
package com.raltalor.purple.android.tracking

import android.app.Activity
import android.app.Application
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.config.AppConfigProvider
import com.raltalor.purple.android.consent.ConsentManagementPlatform
import com.raltalor.purple.android.push.PushManager
import device.DeviceIdManager

/**
 * Only currentActivity can be reassigned after construction, and it stays null until some caller
 * sets it.
 */
class TrackingController(
    val application: Application,
    private val trackingManager: TrackingManager,
    private val deviceIdManager: DeviceIdManager,
    private val configurationManager: AppConfigProvider,
    private val actionUrlManager: ActionUrlManager,
    private val pushManager: PushManager,
    private val consentManagementPlatform: ConsentManagementPlatform,
    val userInteractionManager: UserInteractionListener,
    var currentActivity: Activity? = null,
)
