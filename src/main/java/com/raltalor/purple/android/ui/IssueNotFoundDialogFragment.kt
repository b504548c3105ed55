/*
 * Builds a title-only alert with a single OK button. Its null listener means that tapping OK
 * simply closes the dialog.
 */
package com.raltalor.purple.android.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.navigation.DialogStrings
import com.raltalor.purple.android.AppComponent
import themes.DialogTheme
import mu.KLogging
import settings.SettingsKey

public class IssueNotFoundDialogFragment : InjectableFragment() {

    public companion object : KLogging() {
        private val TAG = IssueNotFoundDialogFragment::class.java.simpleName
    }

    /**
     * The title comes from DialogStrings, while the button text comes from SettingsKey. No message
     * is set, so only the title and button show.
     */
    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext(), DialogTheme.alertDialog)
            .setTitle(DialogStrings.issueNotFoundTitle)
            .setPositiveButton(SettingsKey.okButton, null)
            .create()
    }

    /**
     * This is left empty because the fragment declares no injected fields.
     */
    protected override fun injectComponent(component: AppComponent) {}
}
