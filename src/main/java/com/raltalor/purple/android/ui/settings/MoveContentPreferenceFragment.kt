/*
 * Shows the settings screen that hosts MoveContentPreference, inflated from the
 * moveContentPreferences XML, and sets its action bar config and title. It also routes any
 * preference-fragment request on that screen to the delete-content destination through the
 * Navigation controller.
 */
package com.raltalor.purple.android.ui.settings

import android.os.Bundle
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.raltalor.purple.android.R
import com.raltalor.purple.android.ui.ActionBarConfig
import com.raltalor.purple.android.ui.setActionBarTitle

class MoveContentPreferenceFragment : BaseSettingsFragment(), PreferenceFragmentCompat.OnPreferenceStartFragmentCallback {

    override fun getActionBarConfig(): ActionBarConfig =
        ActionBarConfig(true, true, isSettingsScreen = true)

    override fun onResume() {
        super.onResume()
        // Setting the title in onResume applies it again each time the screen returns to the
        // foreground.
        setActionBarTitle(R.string.moveContent)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.moveContentPreferences)
    }

    /**
     * The caller and preference are ignored, so every such request goes to the same destination.
     * Returning true marks the request as handled.
     */
    override fun onPreferenceStartFragment(caller: PreferenceFragmentCompat, pref: Preference): Boolean {
        findNavController().navigate(R.id.toDeleteContent)
        return true
    }
}
