/*
 * Shows a dialog with a text field prefilled with defaultValue. The outcome is posted through the
 * fragment result API under requestId as a bundle holding confirm and value. The positive button
 * posts true with the typed text, and the negative button posts false with the typed text.
 * Cancelling posts false with an empty value. The requestId, message and defaultValue all come
 * from the arguments that newInstance sets.
 */
package com.raltalor.purple.android.ui.web

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.EditText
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
 * A fragment that shows an input dialog for the purposes of the JavaScript WebView.
 *
 * It returns the result every time a positive or negative button is clicked as well as when the
 * dialog is cancelled.
 */
class WebViewJavaScriptPromptDialogFragment : InjectableFragment() {

    /**
     * A missing argument falls back to an empty string rather than throwing.
     */
    private val requestId: String by lazy { requireArguments().getString("requestId").orEmpty() }

    private val message: String by lazy { requireArguments().getString("message").orEmpty() }

    private val defaultValue: String by lazy { requireArguments().getString("defaultValue").orEmpty() }

    /**
     * The dialog needs no injected dependencies.
     */
    override fun injectComponent(component: AppComponent) = Unit

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The EditText is not kept in a field, so the button lambdas capture it and pass it to the
        // click handlers.
        val text = EditText(requireContext()).apply {
            setText(defaultValue)
        }
        return AlertDialog.Builder(requireContext(), DialogTheme.alertDialog)
            .setTitle(DialogStrings.dialogTitle)
            .setMessage(message)
            .setView(text)
            .setPositiveButton(SettingsKey.positiveButton) { dialog, which -> onPositiveClick(text, dialog, which) }
            .setNegativeButton(SettingsKey.negativeButton) { dialog, which -> onNegativeClick(text, dialog, which) }
            .create()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onPositiveClick(editText: EditText, dialog: DialogInterface, which: Int) {
        setFragmentResult(requestId, bundleOf("confirm" to true, "value" to editText.text.toString()))
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onNegativeClick(editText: EditText, dialog: DialogInterface, which: Int) {
        // The text the user typed is still sent even though confirm is false.
        sendResult(editText.text.toString())
    }

    override fun onCancel(dialog: DialogInterface) {
        // onCancel has no reference to the EditText, so value falls back to the empty default.
        sendResult()
        super.onCancel(dialog)
    }

    /**
     * The value parameter defaults to empty, which is what cancelling sends; the negative button
     * passes the typed text instead.
     */
    private fun sendResult(value: String = "") {
        setFragmentResult(requestId, bundleOf("confirm" to false, "value" to value))
    }

    companion object : KLogging() {
        fun newInstance(requestId: String, message: String, defaultValue: String): WebViewJavaScriptPromptDialogFragment {
            return WebViewJavaScriptPromptDialogFragment().apply {
                arguments = bundleOf(
                    "requestId" to requestId,
                    "message" to message,
                    "defaultValue" to defaultValue
                )
            }
        }
    }
}
