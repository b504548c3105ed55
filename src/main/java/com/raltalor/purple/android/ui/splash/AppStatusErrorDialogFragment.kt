/*
 * Builds an alert for an app-status response code received through navigation arguments, and picks
 * the message text by that code. Its single Retry button dismisses the dialog and then asks the
 * injected AppInitializationManager to retry initialization. The dialog itself is marked as not
 * cancelable.
 */
package com.raltalor.purple.android.ui.splash

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.navArgs
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.core.startup.AppInitializationManager
import com.raltalor.purple.android.status.AppGuardResponseCode
import com.raltalor.purple.android.ui.InjectableFragment
import javax.inject.Inject
import settings.SettingsKey
import app.navigation.DialogStrings
import themes.DialogTheme

class AppStatusErrorDialogFragment : InjectableFragment() {
    @Inject
    lateinit var appInitializationManager: AppInitializationManager

    private val args: AppStatusErrorDialogFragmentArgs by navArgs()

    override fun injectComponent(component: AppComponent) {
        component.inject(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity(), DialogTheme.dialog)
        return builder
            .setMessage(
                when (args.responseCode) {
                    // These three codes have no message here and throw while the dialog is being
                    // built, so callers must navigate here only with LOCALE_CHANGED, OFFLINE or
                    // UNKNOWN. The when has no else branch, so these six branches cover every
                    // code.
                    AppGuardResponseCode.OK,
                    AppGuardResponseCode.UPDATE_REQUIRED,
                    AppGuardResponseCode.FORBIDDEN -> throw IllegalStateException()
                    AppGuardResponseCode.LOCALE_CHANGED -> DialogStrings.localeChangedMessage
                    AppGuardResponseCode.OFFLINE -> DialogStrings.offlineMessage
                    AppGuardResponseCode.UNKNOWN -> DialogStrings.unknownErrorMessage
                }
            )
            .setPositiveButton(SettingsKey.retry) { _, _ -> onRetryClicked() }
            .create()
            .apply {
                // Together with the next line, this asks the dialog to ignore back presses and
                // touches outside it.
                setCancelable(false)
                setCanceledOnTouchOutside(false)
            }
    }

    private fun onRetryClicked() {
        dismiss()
        appInitializationManager.retry()
    }
}
