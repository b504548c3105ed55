/*
 * Declares the application-wide injector. It fills the application and the push service, exposes
 * the download service and issue content manager, and starts activity components. Its Builder
 * takes the application and a FirebaseService before build.
 */
package com.raltalor.purple.android

import android.app.Application
import com.raltalor.purple.android.kiosk.IssueContentManager
import com.raltalor.purple.android.push.FcmIntentService
import content.storage.DownloadableIssueService
import firebase.FirebaseService

/** The app's dependency graph: the application-scoped component. */
interface PurpleApplicationComponent {

    fun inject(purpleApplication: PurpleApplication): PurpleApplication

    fun inject(service: FcmIntentService)

    fun activityComponentBuilder(): AppComponent.Builder

    fun downloadableIssueService(): DownloadableIssueService

    fun issueContentManager(): IssueContentManager

    interface Builder {
        fun application(application: Application): Builder

        fun firebaseService(firebaseService: FirebaseService): Builder

        fun build(): PurpleApplicationComponent
    }
}
