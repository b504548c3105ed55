/*
 * Confirmation dialog that starts deleting the content of one storage location. newInstance puts
 * the Storage in the arguments under "from", and onCreate reads it back into fromStorage. The
 * positive button goes through onPositiveClick, which shows DeleteContentProgressDialogFragment
 * for that storage under its TAG and then dismisses this dialog.
 */
package com.raltalor.purple.android.ui.settings

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.content.manager.database.Storage
import com.raltalor.purple.android.ui.InjectableFragment
import app.navigation.DialogStrings
import dialogs.DialogFragmentUtils
import mu.KLogging
import themes.DialogTheme

class DeleteStorageConfirmDialogFragment : InjectableFragment() {

    companion object : KLogging() {

        @JvmField
        val TAG: String = DeleteStorageConfirmDialogFragment::class.java.simpleName

        fun newInstance(
            fromPath: Storage
        ): DeleteStorageConfirmDialogFragment {
            return DeleteStorageConfirmDialogFragment().apply {
                arguments =
                    Bundle().apply {
                        // This key must match the one read in onCreate.
                        putParcelable("from", fromPath)
                    }
            }
        }
    }

    override fun injectComponent(component: AppComponent) {
        // nothing to inject: the component has no injector for this dialog
    }

    lateinit var fromStorage: Storage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fails fast: requireArguments throws IllegalStateException when no arguments were set,
        // and requireNotNull throws IllegalArgumentException when "from" is missing.
        fromStorage = requireNotNull(requireArguments().getParcelable<Storage>("from"))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireActivity(), DialogTheme.alertDialog)
            .setTitle(DialogStrings.deleteStorageTitle)
            .setMessage(DialogStrings.deleteStorageMessage)
            .setNegativeButton(DialogStrings.deleteStorageCancel, null)
            .setPositiveButton(DialogStrings.deleteStorageConfirm) { dialog: DialogInterface, _: Int ->
                onPositiveClick(dialog)
            }.create()

    private fun onPositiveClick(dialog: DialogInterface) {
        // When the fragment is no longer attached, activity is null and nothing happens, so this
        // code neither shows progress nor dismisses the dialog.
        activity?.let {
            // The helper receives a factory lambda and the progress dialog's TAG, not a ready
            // instance, so createProgressFragment is not called here directly.
            DialogFragmentUtils.showIfNotShown(it.supportFragmentManager, DeleteContentProgressDialogFragment.TAG) { createProgressFragment() }
            dialog.dismiss()
        }
    }

    private fun createProgressFragment(): DialogFragment {
        return DeleteContentProgressDialogFragment.newInstance(fromStorage)
    }

}
