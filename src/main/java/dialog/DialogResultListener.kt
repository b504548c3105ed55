package dialog

import androidx.fragment.app.DialogFragment

/**
 * Told when a dialog of the app ([BaseDialogFragment]) that it shows is dismissed.
 */
interface DialogResultListener {

    fun onDialogFragmentDismiss(fragment: DialogFragment, resultCode: Int)
}
