/*
 * Shows an alert dialog whose positive button just closes it and whose negative button opens the
 * app settings through an action URL before closing it. Its dependencies are field-injected
 * through injectComponent, so they can only be used after injection has run. Only a cancel, not a
 * button press, records DEFAULT_STORAGE_MISSING as true in the settings store.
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
import javax.inject.Inject
import mu.KLogging
import settings.SettingsKey
import themes.DialogTheme

class DefaultStorageMissingDialogFragment : InjectableFragment() {

    override fun injectComponent(component: AppComponent) {
        component.inject(this)
    }

    @Inject
    lateinit var actionUrlManager: ActionUrlManager

    @Inject
    lateinit var issueContentManager: IssueContentManager

    @Inject
    lateinit var settingsManager: SettingsStore

    /**
     * The built dialog has the back key and outside touches switched off as ways to cancel it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = AlertDialog.Builder(requireContext(), DialogTheme.THEME)
        .setTitle(DialogStrings.TITLE)
        .setMessage(DialogStrings.MESSAGE)
        .setPositiveButton(DialogStrings.POSITIVE, ::onDismissClick)
        .setNegativeButton(DialogStrings.NEGATIVE) { di, _ -> onSettingsClick(di) }
        .setOnCancelListener { onCancelled(it) }
        .create()
        .also { it.setCancelable(false) }
        .also { it.setCanceledOnTouchOutside(false) }

    private fun onDismissClick(di: DialogInterface, ignored: Int) = di.dismiss()

    private fun onSettingsClick(di: DialogInterface) {
        // The URL is handed off asynchronously and the dialog closes at once without waiting for
        // it.
        actionUrlManager.handleActionUrlAsync(ActionUrl(Uri.parse("purple://app/settings/open"), emptyMap()))
        di.dismiss()
    }

    private fun onCancelled(di: DialogInterface) {
        // Dismissing does not fire the cancel listener, so neither button reaches this line.
        settingsManager.setBooleanRes(SettingsKey.DEFAULT_STORAGE_MISSING, true)
    }

    companion object : KLogging() {
        val TAG: String = DefaultStorageMissingDialogFragment::class.java.simpleName

        fun newInstance() = DefaultStorageMissingDialogFragment()
    }
}
