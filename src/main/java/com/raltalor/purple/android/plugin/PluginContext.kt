/*
 * Defines the host services given to a plugin's constructor, so plugins reach the application and
 * shared managers only through these properties.
 */
package com.raltalor.purple.android.plugin

import android.app.Application
import com.raltalor.purple.android.config.AppConfigProvider
import com.raltalor.purple.android.consent.ConsentManagementPlatform
import util.DispatcherProvider
import device.DeviceIdManager
import device.LocaleProvider
import kotlinx.coroutines.CoroutineScope

interface PluginContext {

    val configurationManager: AppConfigProvider

    val consentManagementPlatform: ConsentManagementPlatform

    /**
     * Coroutines a plugin launches in this scope are cancelled when the host cancels it.
     */
    val appCoroutineScope: CoroutineScope

    val dispatcherProvider: DispatcherProvider

    val application: Application

    val deviceIdManager: DeviceIdManager

    val localeProvider: LocaleProvider
}
