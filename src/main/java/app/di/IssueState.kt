/*
 * Immutable snapshot of an issue's install and download state. The defaults describe an
 * uninstalled, idle issue with zero progress, no pending update and no failure cause.
 */
package app.di

import com.raltalor.purple.android.content.IssueDownloadFailedCause
import com.raltalor.purple.android.content.IssueDownloadState
import com.raltalor.purple.android.content.IssueInstallState

data class IssueState(
    val installState: IssueInstallState = IssueInstallState.NOT_INSTALLED,
    val downloadState: IssueDownloadState = IssueDownloadState.IDLE,
    val downloadProgress: Int = 0,
    val updateAvailable: Boolean = false,
    val failureCause: IssueDownloadFailedCause? = null,
)
