/*
 * Edits the issue cleanup count as text in a numeric field. onCreate seeds currentText from the
 * preference, or from saved state after recreation. onBindDialogView sets up the EditText and a
 * watcher that enables the OK button only for a positive number. onDialogClosed passes the text to
 * the change listener and stores it only if the listener accepts it.
 */
package com.raltalor.purple.android.ui.settings

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceDialogFragmentCompat

/**
 * [PreferenceDialogFragmentCompat] which handles display and storage of integer values
 */
class IssueCleanupIssueCountPreferenceDialogFragment : PreferenceDialogFragmentCompat() {

    companion object {
        /**
         * PreferenceDialogFragmentCompat finds its preference through the "key" argument, so the
         * key must belong to an IssueCleanupIssueCountPreference.
         */
        fun newInstance(key: String): IssueCleanupIssueCountPreferenceDialogFragment {
            return IssueCleanupIssueCountPreferenceDialogFragment().apply {
                arguments =
                    Bundle(1).apply {
                        putString("key", key)
                    }
            }
        }
    }

    /**
     * The cast throws ClassCastException when the preference under the key is of another type.
     */
    private val issueCountPreference
        get() = preference as IssueCleanupIssueCountPreference

    private var editText: EditText? = null

    private var currentText: CharSequence? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putCharSequence(SAVE_STATE_TEXT, currentText)
    }

    override fun needInputMethod(): Boolean {
        return true
    }

    override fun onBindDialogView(view: View) {
        super.onBindDialogView(view)

        // checkNotNull throws IllegalStateException with the message below when the layout has no
        // EditText with id android:id/edit.
        editText = checkNotNull(view.findViewById<EditText>(android.R.id.edit).apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            isLongClickable = false
            // At most four characters, so the largest value that can be typed is 9999.
            filters = arrayOf<InputFilter>(InputFilter.LengthFilter(4))
            requestFocus()
            // The text is set before the watcher is added, so this initial text does not change
            // the button state.
            setText(currentText)

            addTextChangedListener(object : TextWatcher {

                override fun afterTextChanged(s: Editable?) = Unit

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // disable positive button if the value is invalid
                    (dialog as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.apply {
                        // For example, "" and "0" disable the button, while "0012" parses to 12
                        // and enables it.
                        isEnabled = s.isNotEmpty() && s.toString().trim().toInt() > 0
                    }
                }

            })

            // Puts the cursor after the existing text.
            setSelection(text.length)
        }) { "Dialog view must contain an EditText with id @android:id/edit" }
    }

    override fun onDialogClosed(positiveResult: Boolean) {
        if (positiveResult) {
            // get text and set in preference
            val text = editText!!.text.toString()
            // A listener that returns false vetoes the change, and the stored value stays as it
            // was.
            if (issueCountPreference.callChangeListener(text)) {
                issueCountPreference.setValue(text)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null bundle means a first creation, so the value comes from the preference and not
        // from saved state.
        currentText = if (savedInstanceState == null) {
            issueCountPreference.getValue()
        } else {
            savedInstanceState.getCharSequence(SAVE_STATE_TEXT)
        }
    }
}

// states
private const val SAVE_STATE_TEXT = "IssueCleanupIssueCountPreferenceDialogFragment.text"
