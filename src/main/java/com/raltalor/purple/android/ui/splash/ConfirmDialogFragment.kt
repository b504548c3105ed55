/*
 * Builds a fixed alert with no arguments whose text comes from a string resource; callers get
 * instances and the fragment tag through the companion.
 */
package com.raltalor.purple.android.ui.splash

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.R
import com.raltalor.purple.android.ui.InjectableFragment

/**
 * Displays a simple message dialog with a close button.
 */
internal class ConfirmDialogFragment : InjectableFragment() {

    companion object {

        private val TAG = ConfirmDialogFragment::class.java.simpleName

        internal fun getTag(): String = TAG

        internal fun newInstance() = ConfirmDialogFragment()
    }

    /**
     * Left empty because the class holds no injected fields.
     */
    override fun injectComponent(component: AppComponent) {
        // not needed
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireActivity(), R.style.AppDialogStyle)
            .setMessage(R.string.dialog__test_centralwall__message)
            .setPositiveButton(R.string.settings_navigation_close_button, null)
            .create()
        return dialog
    }
}
