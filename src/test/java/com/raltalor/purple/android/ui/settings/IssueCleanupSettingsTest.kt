package com.raltalor.purple.android.ui.settings

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.preference.DropDownPreference
import com.raltalor.purple.android.MainActivity
import com.raltalor.purple.android.config.SettingsStore
import com.raltalor.purple.android.kiosk.IssueCleanupManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import settings.SettingsKey
import start.AppStart

/**
 * The settings screen offers the issue clean-up, off until the user picks a mode; picking "amount" shows the
 * issue count; the chosen mode and count are kept in the app settings (each change told to the settings listeners),
 * where the issue clean-up reads them.
 */
@RunWith(RobolectricTestRunner::class)
class IssueCleanupSettingsTest {

    /**
     * The server is a class rule, so it is started once before this class's tests and stopped
     * after them all.
     */
    companion object {
        @get:ClassRule
        @JvmStatic
        val server = AppStart.server()
    }

    @Test
    fun theCleanUpIsSetOnTheSettingsScreen() {
        val activity = AppStart.launch("purple://app/settings/open") as MainActivity
        AppStart.settle(activity)
        // The settings fragment sits as a child of a top-level fragment, and single() fails unless
        // exactly one is found.
        val screen = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<SettingsFragment>().single()
        val modeKey = activity.getString(SettingsKey.cleanupMode)
        val countKey = activity.getString(SettingsKey.cleanupIssueCount)
        val mode = screen.findPreference<DropDownPreference>(modeKey)!!
        val count = screen.findPreference<IssueCleanupIssueCountPreference>(countKey)!!
        assertTrue(mode.isVisible)
        assertEquals("off", mode.value)
        assertFalse(count.isVisible)
        // The listener is added after the initial checks, so only the changes made below are
        // recorded.
        val changed = mutableListOf<String>()
        activity.settingsManager.addSettingListener(object : SettingsStore.OnSettingChangedListener {
            override fun onSettingChanged(key: String) {
                changed += key
            }
        })

        // the user picks "amount" in the mode's drop-down, as the drop-down hands it on
        if (mode.callChangeListener("amount")) mode.value = "amount"
        assertTrue(count.isVisible)
        // and enters 12 in the issue count's dialog
        count.performClick()
        AppStart.settle(activity)
        // The count's dialog is looked up in the parent's fragment manager, under the tag it is
        // shown with.
        val dialog = (screen.parentFragmentManager.findFragmentByTag("android.support.v14.preference.PreferenceFragment.DIALOG") as DialogFragment)
            .requireDialog() as AlertDialog
        dialog.findViewById<EditText>(android.R.id.edit)!!.setText("12")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Settling after the confirm lets the new count be stored before the manager is read.
        AppStart.settle(activity)

        assertEquals(IssueCleanupManager.Mode.AMOUNT, screen.issueCleanupManager.mode)
        assertEquals(12, screen.issueCleanupManager.amountLimit)
        // Each key is announced once, and the mode's comes before the count's.
        assertEquals(listOf(modeKey, countKey), changed)
    }
}
