/*
 * Shows an indeterminate ProgressDialog whose title and message string resources travel in the
 * fragment arguments. newInstance writes them, along with a progress id, into a Bundle;
 * onCreateDialog reads them back. The fragment must therefore be built through newInstance, or
 * requireArguments throws.
 */
package dialog

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import androidx.annotation.StringRes

/**
 * A dialog with an indeterminate progress, a title and a message, that the user cannot cancel.
 */
class ProgressDialogFragment : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = requireArguments()
        // Set on the fragment, so back presses and outside touches leave the dialog open until
        // code dismisses it.
        isCancelable = false
        return ProgressDialog(requireContext()).apply {
            setTitle(arguments.getInt(ARG_TITLE))
            setMessage(getString(arguments.getInt(ARG_MESSAGE)))
            isIndeterminate = true
        }
    }

    companion object {
        const val TAG = "ProgressDialogFragment"

        private const val ARG_PROGRESS_ID = "progress_id"
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"

        fun newInstance(progressId: String, @StringRes title: Int, @StringRes message: Int) =
            ProgressDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PROGRESS_ID, progressId)
                    putInt(ARG_TITLE, title)
                    putInt(ARG_MESSAGE, message)
                }
            }
    }
}
