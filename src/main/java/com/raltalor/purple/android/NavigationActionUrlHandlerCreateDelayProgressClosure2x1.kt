package com.raltalor.purple.android

import androidx.fragment.app.FragmentManager
import dialog.ProgressDialogFragment
import app.navigation.DialogStrings
import utils.FragmentManagerUtils

internal class NavigationActionUrlHandlerCreateDelayProgressClosure2x1(
    private val manager: FragmentManager,
    private val progressId: String
) : (Boolean) -> Unit {

    override fun invoke(visible: Boolean) {
        NavigationActionUrlHandler.logger.debug { "showProgress: $visible" }
        if (visible) {
            FragmentManagerUtils.showDialog(manager, ProgressDialogFragment.TAG) {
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
