/*
 * Builds a fixed alert for an introductory error message with a close button and no arguments,
 * created through newInstance and tagged through getTag.
 */
package com.raltalor.purple.android.ui.splash

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.R
import com.raltalor.purple.android.ui.InjectableFragment

/**
 * Displays a simple message dialog.
 */
internal class MessageDialogFragment : InjectableFragment() {

    companion object {

        private val TAG = MessageDialogFragment::class.java.simpleName

        internal fun getTag(): String = TAG

        internal fun newInstance() = MessageDialogFragment()
    }

    /**
     * Nothing is injected, since the dialog uses only resources.
     */
    override fun injectComponent(component: AppComponent) {
        // not needed
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireActivity(), R.style.AppDialogStyle)
            .setMessage(R.string.dialog_error_intro_message)
            .setPositiveButton(R.string.settings_navigation_close_button, null)
            .create()
        return dialog
    }
}
