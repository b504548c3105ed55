/*
 * Builds the settings screen from preference XML resources and keeps the tracking, storage and
 * issue-cleanup entries visible or hidden according to injected managers. Dependencies are
 * injected from the hosting activity's component in onAttach, before the preferences are created.
 * While the fragment is started, a storage event stream triggers a reload of the storage list, and
 * each reload also refreshes the tracking and cleanup preferences. The cleanup-mode dropdown gets
 * this fragment as its change listener from onStart to onStop, so each mode change recomputes
 * which cleanup options are shown. Storage and about entries are routed through the navigation
 * controller.
 */
package com.raltalor.purple.android.ui.settings

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.preference.DropDownPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.navigation.DialogStrings
import com.raltalor.purple.android.R
import app.SettingsDirections
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.ConfigProvider as HasPurpleActivityComponent
import com.raltalor.purple.android.cmp.ConsentManagementPlatformFactory
import com.raltalor.purple.android.config.AppConfigManager
import com.raltalor.purple.android.content.manager.database.Storage
import com.raltalor.purple.android.kiosk.IssueCleanupManager
import com.raltalor.purple.android.menu.AppMenuSource
import com.raltalor.purple.android.tracking.TrackingManager
import com.raltalor.purple.android.ui.setActionBarTitle
import content.storage.ContentManager
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import mu.KLogging
import settings.SettingsKey

/**
 * [PreferenceFragmentCompat] implementation to show the application settings.
 *
 * Depending on the current application configuration, additional tracking preferences are shown together with the storage,
 * issue cleanup and about preferences.
 */
class SettingsFragment :
    BaseSettingsFragment(),
    PreferenceFragmentCompat.OnPreferenceStartFragmentCallback,
    Preference.OnPreferenceChangeListener {
    /**
     * The currently used [ContentManager] required to load the list of available [Storage]s.
     *
     * Injected by the activity component.
     */
    @Inject
    lateinit var contentManager: ContentManager

    /**
     * Only its isActive flag is read, in onCreatePreferences, to decide whether the extra tracking
     * preference resource is added.
     */
    @Inject
    lateinit var trackingManager: TrackingManager

    /**
     * The currently used [ConsentManagementPlatformFactory] required to check if a CMP should be used.
     *
     * Injected by the activity component.
     */
    @Inject
    lateinit var consentManagementPlatformFactory: ConsentManagementPlatformFactory

    /**
     * The currently used [AppConfigManager] required to check if information regarding the tracking consent choice can be
     * shown to the user.
     *
     * Injected by the activity component.
     */
    @Inject
    lateinit var appConfigurationManager: AppConfigManager

    /**
     * Supplies whether cleanup is enabled and the default mode and time limit used to seed empty
     * dropdowns.
     */
    @Inject
    lateinit var issueCleanupManager: IssueCleanupManager

    /**
     * Told on each resume which target URL is active, so the menu can reflect the settings screen.
     */
    @Inject
    lateinit var appMenuManager: AppMenuSource

    private lateinit var purpleActivityComponent: AppComponent

    /**
     * The context must implement the aliased provider interface, otherwise the cast throws a
     * ClassCastException.
     */
    private fun injectPurpleActivityComponent(context: Context) {
        purpleActivityComponent = (context as HasPurpleActivityComponent).config

        // Fills every @Inject field above; it must run before onCreatePreferences, which reads
        // trackingManager.
        purpleActivityComponent.inject(this)
    }

    /**
     * Shows the enable and mode entries only when cleanup is enabled, and at most one of count and
     * time limit, e.g. enabled with mode AMOUNT shows the count and hides the time limit.
     */
    private fun updateCleanupPreferences(cleanupMode: IssueCleanupManager.Mode) {
        preferenceScreen?.also { preferenceScreen ->
            val isEnabled = issueCleanupManager.isEnabled

            val cleanupEnablePreference = preferenceScreen.findPreference<Preference>(getString(SettingsKey.cleanupEnabled))
            cleanupEnablePreference?.isVisible = isEnabled

            val cleanupModePreference =
                preferenceScreen.findPreference<DropDownPreference>(getString(SettingsKey.cleanupMode))
            cleanupModePreference?.also { modePreference ->
                modePreference.isVisible = isEnabled
                // Seeds the dropdown only when nothing is stored, so a saved user choice is not
                // overwritten.
                if (modePreference.value == null) {
                    val index = modePreference.findIndexOfValue(issueCleanupManager.mode.value)
                    // findIndexOfValue returns -1 when the manager's value is not among the entry
                    // values; the dropdown is then left unset.
                    if (index != -1) {
                        modePreference.setValueIndex(index)
                    }
                }
            }

            val cleanupIssueCountPreference =
                preferenceScreen.findPreference<Preference>(getString(SettingsKey.cleanupIssueCount))
            cleanupIssueCountPreference?.also { countPreference ->
                countPreference.isVisible = isEnabled && cleanupMode == IssueCleanupManager.Mode.AMOUNT
            }

            val cleanupTimeLimitPreference =
                preferenceScreen.findPreference<DropDownPreference>(getString(SettingsKey.cleanupTimeLimit))
            cleanupTimeLimitPreference?.also { timePreference ->
                timePreference.isVisible = isEnabled && cleanupMode == IssueCleanupManager.Mode.TIME
                if (timePreference.value == null) {
                    // The time limit is matched as its string form because dropdown entry values
                    // are strings.
                    val index = timePreference.findIndexOfValue(issueCleanupManager.timeLimit.toString())
                    if (index != -1) {
                        timePreference.setValueIndex(index)
                    }
                }
            }
        }
    }

    /**
     * Besides storages, this also applies the tracking flag and re-runs the cleanup rules, since
     * it is the only refresh called from the storage event stream.
     */
    private fun updateStoragePreferences(storages: List<Storage>) {
        preferenceScreen?.also { preferenceScreen ->
            val isTrackingEnabled = appConfigurationManager.isTrackingEnabled

            val trackingPreference = preferenceScreen.findPreference<Preference>(
                getString(SettingsKey.tracking)
            )
            trackingPreference?.also {
                it.isVisible = isTrackingEnabled
                it.isEnabled = isTrackingEnabled
            }

            val storagesPreference = preferenceScreen.findPreference<Preference>(getString(SettingsKey.storages))
            storagesPreference?.also {
                // Choosing a storage only makes sense with several, so a single storage hides and
                // disables the entry.
                it.isVisible = storages.size > 1
                it.isEnabled = storages.size > 1
            }
            // Uses the manager's current mode rather than the dropdown's value.
            updateCleanupPreferences(issueCleanupManager.mode)
        }
    }

    /**
     * The issue-count preference uses its own dialog fragment; all other preferences fall back to
     * the default dialogs.
     */
    override fun onDisplayPreferenceDialog(preference: Preference) {
        if (preference is IssueCleanupIssueCountPreference) {
            val fm: FragmentManager = parentFragmentManager
            val tag = "android.support.v14.preference.PreferenceFragment.DIALOG"
            // Skips showing when a dialog with this tag already exists, so repeated taps or a
            // restored dialog do not stack a second one.
            if (fm.findFragmentByTag(tag) == null) {
                // Create new instance of the custom dialog fragment
                val dialogFragment = IssueCleanupIssueCountPreferenceDialogFragment.newInstance(preference.getKey())
                // Set target fragment
                dialogFragment.setTargetFragment(this, 0)
                // Show the dialog
                dialogFragment.show(fm, tag)
            }
        } else {
            // Handle other preferences
            super.onDisplayPreferenceDialog(preference)
        }
    }

    override fun onResume() {
        super.onResume()

        // Runs on every resume, so returning from the storages or about screens restores the
        // settings target and title.
        appMenuManager.setActiveTargetUrl("purple://app/settings/open")
        setActionBarTitle(DialogStrings.settings)
    }

    override fun onStart() {
        super.onStart()

        // The flow content is irrelevant: every storage event, plus one synthetic start event,
        // becomes a full reload, so the screen is populated even before any event arrives.
        lifecycleScope.launch {
            contentManager
                .storageEvents()
                .map { } // Discard the actual event
                .onStart { emit(Unit) } // Emit an initial reload event before any content event
                .onEach {
                    updateStoragePreferences(contentManager.getStorages())
                }
                .collect()
        }

        // Registered here and cleared in onStop, so mode changes are handled only while the
        // fragment is started.
        val cleanupModePreference = preferenceScreen.findPreference<Preference>(getString(SettingsKey.cleanupMode))
        cleanupModePreference?.onPreferenceChangeListener = this
    }

    override fun onStop() {
        super.onStop()

        val cleanupModePreference = preferenceScreen.findPreference<Preference>(getString(SettingsKey.cleanupMode))
        cleanupModePreference?.onPreferenceChangeListener = null
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The extra resource is added first so its entries appear above the main ones, and only
        // when tracking is active and no custom consent platform is loaded.
        if (trackingManager.isActive && !consentManagementPlatformFactory.isCustomPlatformLoaded()) {
            addPreferencesFromResource(R.xml.settings_ppid)
        }
        addPreferencesFromResource(R.xml.settings_main)
    }

    override fun onAttach(context: Context) {
        injectPurpleActivityComponent(context)

        super.onAttach(context)
    }

    /**
     * Returns true only for the storages and about keys after navigating; false lets other
     * preferences be handled by default.
     */
    override fun onPreferenceStartFragment(caller: PreferenceFragmentCompat, pref: Preference): Boolean {
        return when (pref.key) {
            getString(SettingsKey.storages) -> {
                findNavController().navigate(SettingsDirections.toStorages())
                true
            }
            getString(SettingsKey.about) -> {
                findNavController().navigate(SettingsDirections.toAbout())
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Called before the new value is stored, so the parsed newValue is passed on directly, e.g.
     * selecting TIME shows the time limit and hides the issue count; returning true lets the
     * change be saved.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        // Check if the changed preference is the one that determines the cleanup mode
        if (preference.key == getString(SettingsKey.cleanupMode)) {
            // Get the selected cleanup mode
            val newMode = IssueCleanupManager.Mode.parse(newValue.toString())
            // Update the visibility of the cleanup preferences for the new mode
            updateCleanupPreferences(newMode)
        }
        // Return true to allow the preference to be changed
        return true
    }

    /**
     * KLogging gives the class a companion logger.
     */
    companion object : KLogging()
}
