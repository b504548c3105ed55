/*
 * Asks the user whether to keep internal storage or open settings, in a dialog that neither a back
 * press nor an outside touch can dismiss. Choosing internal storage fetches the default storage
 * from issueContentManager and saves its id through settingsManager. Choosing settings sends an
 * app action URL to actionUrlManager. The three lateinit managers must be filled through
 * injectComponent before either button is pressed, or reading them throws.
 */
package com.raltalor.purple.android.ui

import android.app.Dialog
import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.navigation.DialogStrings
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.actionurls.ActionUrl
import com.raltalor.purple.android.actionurls.ActionUrlManager
import com.raltalor.purple.android.config.SettingsStore
import com.raltalor.purple.android.kiosk.IssueContentManager
import themes.DialogTheme
import mu.KLogging
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import settings.SettingsKey

public class ExternalStorageFoundDialogFragment : InjectableFragment() {

    public companion object : KLogging() {
        public val TAG: String = ExternalStorageFoundDialogFragment::class.java.simpleName

        public fun newInstance(): ExternalStorageFoundDialogFragment {
            return ExternalStorageFoundDialogFragment()
        }
    }

    @Inject
    public lateinit var actionUrlManager: ActionUrlManager

    @Inject
    public lateinit var issueContentManager: IssueContentManager

    @Inject
    public lateinit var settingsManager: SettingsStore

    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireContext(), DialogTheme.alertDialog)
            .setTitle(DialogStrings.externalStorageFoundTitle)
            .setMessage(DialogStrings.externalStorageFoundMessage)
            .setCancelable(false)
            .setNegativeButton(DialogStrings.useInternalStorage) {
                    // The negative button writes the storage choice. AlertDialog closes the dialog
                    // after either button's handler returns.
                    dialogInterface, i -> selectInternalStorage(dialogInterface, i)
            }
            .setPositiveButton(DialogStrings.openSettings) {
                    dialogInterface, i -> openSettingsAction(dialogInterface, i)
            }
            .create()
        // This is set on the built dialog, alongside setCancelable(false) on the builder, so only
        // the two buttons end the dialog.
        dialog.setCanceledOnTouchOutside(false)
        return dialog
    }

    protected override fun injectComponent(component: AppComponent) {
        component.inject(this)
    }

    private fun selectInternalStorage(dialog: DialogInterface, which: Int) {
        // runBlocking holds the click thread until the suspending lookup returns, so the storage
        // object is ready for the write below.
        val internalStorage = runBlocking {
            issueContentManager.getDefaultStorage()
        }
        settingsManager.setStringRes(SettingsKey.storageLocation, internalStorage.id)
    }

    private fun openSettingsAction(dialog: DialogInterface, which: Int) {
        // The settings route is passed as an ActionUrl with an empty parameter map, and no setting
        // is changed on this path.
        actionUrlManager.handleActionUrlAsync(ActionUrl(Uri.parse("purple://app/settings/open"), emptyMap()))
    }
}
