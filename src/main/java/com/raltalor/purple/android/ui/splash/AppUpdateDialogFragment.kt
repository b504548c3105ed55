/*
 * Shows an update prompt whose only button sends the user to an update page and then closes the
 * host activity. Instances must come from newInstance, because onCreate reads the URL back with
 * requireArguments, which throws when no arguments were set; the URL itself may be null. Both
 * managers are filled by component injection and are used only when the button is tapped.
 */
package com.raltalor.purple.android.ui.splash

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AlertDialog
import com.raltalor.purple.android.AppComponent
import com.raltalor.purple.android.R
import com.raltalor.purple.android.config.AppConfigManager
import com.raltalor.purple.android.status.AppStatusManager
import com.raltalor.purple.android.ui.InjectableFragment
import javax.inject.Inject

class AppUpdateDialogFragment : InjectableFragment() {

    companion object {

        private val TAG = AppUpdateDialogFragment::class.java.simpleName

        fun getTag(): String = TAG

        private const val INTENT_EXTRA_URL = "UPDATE_URL"

        fun newInstance(updateUrl: String?): AppUpdateDialogFragment {
            return AppUpdateDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(INTENT_EXTRA_URL, updateUrl)
                }
            }
        }
    }

    @Inject
    lateinit var appStatusManager: AppStatusManager

    @Inject
    lateinit var appConfigurationManager: AppConfigManager

    private var updateUrl: String? = null

    override fun injectComponent(component: AppComponent) {
        component.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateUrl = requireArguments().getString(INTENT_EXTRA_URL)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = AlertDialog.Builder(requireActivity(), R.style.AppDialogStyle)
            .setMessage(getString(R.string.dialog__update__message))
            .setPositiveButton(R.string.dialog__update__button_update) { dialog, _ -> onUpdateClicked(dialog) }
            .create()
        return dialog
    }

    private fun onUpdateClicked(dialog: DialogInterface) {
        dialog.dismiss()
        // The order of checks decides the target: test mode always opens the fixed URL from
        // resources, even when updateUrl is set; otherwise a null or empty updateUrl, for example
        // "", falls back to the store intent built by appStatusManager.
        val updateIntent = if (appConfigurationManager.isTestMode) {
            Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.dialog__update__url)))
        } else if (TextUtils.isEmpty(updateUrl)) {
            appStatusManager.createPlayStoreIntent()
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl))
        }
        startActivity(updateIntent)
        // Finishing after starting the intent removes the host activity from the back stack, so
        // returning does not land on it.
        requireActivity().finish()
    }
}
