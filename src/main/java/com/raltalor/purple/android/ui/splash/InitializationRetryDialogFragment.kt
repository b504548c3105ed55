/*
 * Shows the alert for a failed app initialization. OK finishes the host activity. Retry is offered
 * only while the initialization manager reports an error, and it dismisses the dialog and restarts
 * initialization through the injected AppInitializationManager.
 */
package com.raltalor.purple.android.ui.splash

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.core.startup.AppInitializationManager
import com.raltalor.purple.android.ui.InjectableFragment
import javax.inject.Inject
import settings.SettingsKey
import app.navigation.DialogStrings
import themes.DialogTheme

class InitializationRetryDialogFragment : InjectableFragment() {
    @Inject
    lateinit var appInitializationManager: AppInitializationManager

    override fun injectComponent(component: AppComponent) {
        component.inject(this)
    }

    companion object {
        private val TAG = InitializationRetryDialogFragment::class.java.simpleName

        fun getTag(): String = TAG

        fun newInstance(): InitializationRetryDialogFragment {
            return InitializationRetryDialogFragment()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireActivity(), DialogTheme.dialog)
            .setMessage(DialogStrings.initializationFailedMessage)
            .setPositiveButton(android.R.string.ok) { dialog, _ ->
                dialog.dismiss()
                // Dismissing and then finishing the activity closes the screen instead of
                // retrying.
                requireActivity().finish()
            }
        // The status is read once, when the dialog is built. The Retry button therefore reflects
        // the state at creation and does not appear or vanish if the status changes later.
        if (appInitializationManager.status.value is AppInitializationManager.Status.Error) {
            builder.setNegativeButton(SettingsKey.retry) { _, _ ->
                onRetryClicked()
            }
        }
        return builder.create()
    }

    private fun onRetryClicked() {
        dismiss()
        appInitializationManager.retry()
    }
}
