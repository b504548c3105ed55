/*
 * Shows or hides one progress dialog in the given FragmentManager, as a (Boolean) -> Unit
 * callback: true builds a ProgressDialogFragment with progressId and the shared title and message
 * strings, and false dismisses it. Both branches find the dialog by ProgressDialogFragment.TAG.
 */
package com.raltalor.purple.android

import androidx.fragment.app.FragmentManager
import dialog.ProgressDialogFragment
import app.navigation.DialogStrings
import dialogs.DialogFragmentUtils

internal class NavigationActionUrlHandlerCreateDelayProgressClosure2x1(
    private val manager: FragmentManager,
    private val progressId: String
) : (Boolean) -> Unit {

    override fun invoke(visible: Boolean) {
        NavigationActionUrlHandler.logger.debug { "showProgress: $visible" }
        if (visible) {
            DialogFragmentUtils.showIfNotShown(manager, ProgressDialogFragment.TAG) {
                ProgressDialogFragment.newInstance(
                    progressId,
                    DialogStrings.progressTitle,
                    DialogStrings.progressMessage
                )
            }
        } else {
            (manager.findFragmentByTag(ProgressDialogFragment.TAG) as? ProgressDialogFragment)?.dismissAllowingStateLoss()
        }
    }
}
