/*
 * Shows the fatal-error alert, whose single Close button finishes the host activity instead of
 * offering a retry.
 */
package com.raltalor.purple.android.ui.splash

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.ui.InjectableFragment
import settings.SettingsKey
import app.navigation.DialogStrings
import themes.DialogTheme

class FatalErrorDialogFragment : InjectableFragment() {

    /**
     * This is empty because the fragment has no injected fields to fill.
     */
    override fun injectComponent(component: AppComponent) {}

    companion object {
        /**
         * The tag is taken from the class's simple name and exposed through getTag, so every
         * caller uses the same tag string for this dialog.
         */
        private val TAG = FatalErrorDialogFragment::class.java.simpleName

        fun getTag(): String = TAG

        fun newInstance(): FatalErrorDialogFragment {
            return FatalErrorDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireActivity(), DialogTheme.dialog)
            .setMessage(getString(DialogStrings.fatalErrorMessage))
            .setPositiveButton(SettingsKey.close) { _, _ -> finishActivity() }
            .create()
    }

    private fun finishActivity() {
        requireActivity().finish()
    }
}
