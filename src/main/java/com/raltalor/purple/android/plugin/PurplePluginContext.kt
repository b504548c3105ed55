/*
 * Implements the plugin-facing interface as one value object that the plugin manager builds once
 * and passes to every plugin it creates.
 */
package com.raltalor.purple.android.plugin

import android.app.Application
import com.raltalor.purple.android.config.AppConfigProvider
import com.raltalor.purple.android.consent.ConsentManagementPlatform
import util.DispatcherProvider
import device.DeviceIdManager
import lifecycle.AppLifecycleService
import device.LocaleProvider
import kotlinx.coroutines.CoroutineScope

data class PurplePluginContext(
    override val application: Application,
    override val consentManagementPlatform: ConsentManagementPlatform,
    override val deviceIdManager: DeviceIdManager,
    override val configurationManager: AppConfigProvider,
    private val appLifecycleService: AppLifecycleService,
    override val localeProvider: LocaleProvider,
    override val dispatcherProvider: DispatcherProvider,
    override val appCoroutineScope: CoroutineScope
) : PluginContext
