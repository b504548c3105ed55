/*
 * Switch preference whose value is read and written through an injected SettingsManagerDataStore.
 * It appears only when the tracking manager is active or the trackingDefaultEnabled resource is
 * true. Injection must run first in init, because the next lines read the lateinit fields it
 * fills.
 */
package com.raltalor.purple.android.ui.settings

import android.content.Context
import android.util.AttributeSet
import androidx.preference.R
import androidx.preference.SwitchPreferenceCompat
import com.raltalor.purple.android.ConfigProvider
import com.raltalor.purple.android.tracking.TrackingManager
import config.AppBoolResources
import util.getActivity as findActivity
import javax.inject.Inject

class TrackingPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.switchPreferenceCompatStyle,
    defStyleRes: Int = 0
) : SwitchPreferenceCompat(context, attrs, defStyleAttr, defStyleRes) {

    init {
        injectDependencies(context)

        setPreferenceDataStore(settingsManagerDataStore)
        val isTrackingEnabledFromAppBool = context.resources.getBoolean(AppBoolResources.trackingDefaultEnabled)

        // For example, an inactive manager with the resource set to false hides the switch, and
        // either one being true shows it.
        setVisible(trackingManager.isActive || isTrackingEnabledFromAppBool)
    }

    private fun injectDependencies(context: Context) {
        val parentActivity = context.findActivity()
        // require throws IllegalArgumentException when the hosting activity is not a
        // ConfigProvider.
        require(parentActivity is ConfigProvider) { "Cannot use outside of PurpleBaseActivity" }
        parentActivity.config.inject(this)
    }

    @Inject
    internal lateinit var trackingManager: TrackingManager

    @Inject
    internal lateinit var settingsManagerDataStore: SettingsManagerDataStore
}
