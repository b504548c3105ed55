/*
 * A settings screen that inflates the delete-content preferences and shows the action bar with a
 * back button and a locked app menu. It sets the title again every time it resumes.
 */
package com.raltalor.purple.android.ui.settings

import android.os.Bundle
import com.raltalor.purple.android.R
import com.raltalor.purple.android.ui.ActionBarConfig
import com.raltalor.purple.android.ui.setActionBarTitle

internal class DeleteContentPreferenceFragment : BaseSettingsFragment() {

    override fun getActionBarConfig(): ActionBarConfig {
        return ActionBarConfig(
            showActionBar = true,
            showActionBarBackButton = true,
            lockAppMenu = true
        )
    }

    override fun onResume() {
        super.onResume()
        setActionBarTitle(R.string.settings_delete_content_title)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The XML resource supplies the rows shown on this screen.
        addPreferencesFromResource(R.xml.preferences_delete_content)
    }
}
