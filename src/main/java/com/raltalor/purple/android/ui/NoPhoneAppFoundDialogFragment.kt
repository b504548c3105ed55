/*
 * Builds an error alert carrying the no-phone-app message and a single OK button that only closes
 * the dialog.
 */
package com.raltalor.purple.android.ui

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.navigation.DialogStrings
import com.raltalor.purple.android.AppComponent
import themes.DialogTheme
import settings.SettingsKey

public class NoPhoneAppFoundDialogFragment : InjectableFragment() {

    public companion object {
        val TAG: String = NoPhoneAppFoundDialogFragment::class.java.simpleName
    }

    /**
     * The title and button text come from SettingsKey, while the message comes from DialogStrings.
     * The null listener makes OK a plain dismiss.
     */
    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext(), DialogTheme.alertDialog)
            .setTitle(SettingsKey.errorTitle)
            .setMessage(DialogStrings.noPhoneAppFoundMessage)
            .setPositiveButton(SettingsKey.okButton, null)
            .create()
    }

    /**
     * This is left empty because the fragment has no injected fields to fill.
     */
    protected override fun injectComponent(component: AppComponent) {}
}
