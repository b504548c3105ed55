package com.raltalor.purple.android.ui.settings

import android.os.Bundle
import com.raltalor.purple.android.R
import com.raltalor.purple.android.ui.ActionBarConfig
import com.raltalor.purple.android.ui.setActionBarTitle

class MoveContentPreferenceFragment : BaseSettingsFragment() {

    override val actionBarConfig: ActionBarConfig?
        get() = ActionBarConfig(true, true, isSettingsScreen = true)

    override fun O1() {
        super.O1()
        setActionBarTitle(R.string.moveContent)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        S2(R.xml.moveContentPreferences)
    }
}
