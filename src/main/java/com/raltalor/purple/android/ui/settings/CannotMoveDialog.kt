package com.raltalor.purple.android.ui.settings

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.raltalor.purple.android.R

/**
 * Tells that the destination storage has not enough space for the content to be moved.
 */
class CannotMoveDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireActivity())
            .setTitle(R.string.move_content_title)
            .setMessage(R.string.move_content_not_enough_space)
            .setPositiveButton(android.R.string.ok, null)
            .create()

    companion object {
        val tag: String = CannotMoveDialog::class.java.simpleName

        fun create() = CannotMoveDialog()
    }
}
