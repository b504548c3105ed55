/*
 * Acts as a suspending block whose coroutine scope goes unused; it hands the activity's fragment
 * manager, the dialog tag and a lambda that builds the fragment to
 * DialogFragmentUtils.showIfNotShown.
 */
package com.raltalor.purple.android

import com.raltalor.purple.android.ui.ExternalStorageFoundDialogFragment
import dialogs.DialogFragmentUtils
import kotlinx.coroutines.CoroutineScope

// Shows the dialog telling the user that external storage was found
internal class MainActivityCheckExternalStorageClosure3(
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        DialogFragmentUtils.showIfNotShown(
            activity.supportFragmentManager,
            ExternalStorageFoundDialogFragment.TAG
        ) {
            ExternalStorageFoundDialogFragment.newInstance()
        }
    }
}
