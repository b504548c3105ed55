package com.raltalor.purple.android.ui.settings

import android.content.Context
import android.util.AttributeSet
import androidx.preference.DropDownPreference
import androidx.preference.R
import com.raltalor.purple.android.ConfigProvider
import com.raltalor.purple.android.kiosk.IssueCleanupManager
import javax.inject.Inject
import util.ContextUtils

class IssueCleanupModePreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.dropdownPreferenceStyle,
    defStyleRes: Int = 0
) :
    DropDownPreference(context, attrs, defStyleAttr, defStyleRes) {

    @Inject
    lateinit var settingsManagerDataStore: SettingsManagerDataStore

    @Inject
    lateinit var issueCleanupManager: IssueCleanupManager

    init {
        injectDependencies(context)
        setPreferenceDataStore(settingsManagerDataStore)
    }

    private fun injectDependencies(context: Context) {
        val activity = ContextUtils.getActivity(context)
        if (activity is ConfigProvider) {
            activity.config.inject(this)
        } else {
            throw IllegalArgumentException("Cannot use outside of PurpleBaseActivity")
        }
    }
}
