/*
 * Shows a dialog with positive and negative buttons; its message and request key come from the
 * arguments that newInstance sets. The outcome is posted through the fragment result API under
 * requestId as a boolean confirm. The positive button posts true. The negative button and
 * cancelling both post false through sendResult. A button click dismisses without calling
 * onCancel, so each interaction posts one result.
 */
package com.raltalor.purple.android.ui.web

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.ui.InjectableFragment
import app.navigation.DialogStrings
import settings.SettingsKey
import mu.KLogging
import themes.DialogTheme

/**
 * A fragment that shows a confirmation dialog for the purposes of the JavaScript WebView.
 *
 * It returns the result every time a positive or negative button are clicked as well as when the
 * dialog is cancelled.
 */
class WebViewJavaScriptConfirmDialogFragment : InjectableFragment() {

    /**
     * A missing argument falls back to an empty string rather than throwing.
     */
    private val requestId: String by lazy { requireArguments().getString("requestId").orEmpty() }

    private val message: String by lazy { requireArguments().getString("message").orEmpty() }

    /**
     * The dialog needs no injected dependencies.
     */
    override fun injectComponent(component: AppComponent) = Unit

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext(), DialogTheme.alertDialog)
            .setTitle(DialogStrings.dialogTitle)
            .setMessage(message)
            .setPositiveButton(SettingsKey.positiveButton) { dialog, which -> onPositiveClick(dialog, which) }
            .setNegativeButton(SettingsKey.negativeButton) { dialog, which -> onNegativeClick(dialog, which) }
            .create()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onPositiveClick(dialog: DialogInterface, which: Int) {
        setFragmentResult(requestId, bundleOf("confirm" to true))
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onNegativeClick(dialog: DialogInterface, which: Int) {
        // Posts false, exactly as cancelling does.
        sendResult()
    }

    override fun onCancel(dialog: DialogInterface) {
        sendResult()
        super.onCancel(dialog)
    }

    /**
     * Shared by the negative button and onCancel so both report the same result bundle.
     */
    private fun sendResult() {
        setFragmentResult(requestId, bundleOf("confirm" to false))
    }

    companion object : KLogging() {
        fun newInstance(requestId: String, message: String): WebViewJavaScriptConfirmDialogFragment {
            return WebViewJavaScriptConfirmDialogFragment().apply {
                arguments = bundleOf("requestId" to requestId, "message" to message)
            }
        }
    }
}
