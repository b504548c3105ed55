package dialog

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AppCompatDialogFragment

/**
 * Base of the app's dialogs: when the dialog is dismissed it tells the fragment that shows it, or else the
 * activity, if that is a [DialogResultListener].
 */
open class BaseDialogFragment : AppCompatDialogFragment() {

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val listener = parentFragment as? DialogResultListener ?: activity as? DialogResultListener
        listener?.onDialogFragmentDismiss(this, Activity.RESULT_OK)
    }
}
