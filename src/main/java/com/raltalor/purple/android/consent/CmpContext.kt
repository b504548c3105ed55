/*
 * Bundles the application and the settings, string-lookup, config and locale services handed to a
 * consent platform, which reads its language setting through them.
 */
package com.raltalor.purple.android.consent

import android.app.Application
import device.LocaleProvider
import com.raltalor.purple.android.config.AppConfigProvider
import com.raltalor.purple.android.config.SettingsStore
import com.raltalor.purple.android.config.StringLookup

data class CmpContext(
    val application: Application,
    val settingsManager: SettingsStore,
    val dynamicConfigManager: StringLookup,
    val configurationManager: AppConfigProvider,
    val localeProvider: LocaleProvider,
) {
    /**
     * Overrides the generated text only so that the class prints as CMPContext.
     */
    override fun toString(): String =
        "CMPContext(application=$application, settingsManager=$settingsManager, " +
            "dynamicConfigManager=$dynamicConfigManager, configurationManager=$configurationManager, " +
            "localeProvider=$localeProvider)"
}
