/*
 * Shows a one-button alert that says a file is corrupt and names the file taken from an error
 * event. newInstance stores the file name in the fragment arguments, onCreate reads it back into
 * file, and onCreateDialog formats it into the message.
 */
package app.fileerror

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.common.Strings
import errors.ErrorReporter
import mu.KLogging
import app.navigation.DialogStrings
import app.theme.Styles
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.ui.InjectableFragment

class FileErrorDialog : InjectableFragment() {
    lateinit var file: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This throws if the argument is missing or null. The dialog must therefore be created
        // through newInstance, with an event whose fileName is not null.
        file = requireArguments().getString(ARG_FILE_NAME)!!
    }

    /**
     * The dialog needs nothing from the component.
     */
    override fun injectComponent(component: AppComponent) = Unit

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext(), Styles.DialogTheme)
            .setTitle(Strings.file_corrupt)
            .setMessage(getString(DialogStrings.FILE_ERROR, file))
            .setPositiveButton(Strings.ok, null)
            .create()

    companion object : KLogging() {
        private const val ARG_FILE_NAME = "file"

        fun newInstance(error: ErrorReporter.ErrorEvent): FileErrorDialog {
            return FileErrorDialog().also { dialog ->
                dialog.arguments = Bundle().also {
                    it.putString(ARG_FILE_NAME, error.fileName)
                }
            }
        }
    }
}
