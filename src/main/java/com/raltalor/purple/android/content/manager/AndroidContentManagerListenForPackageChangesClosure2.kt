/*
 * Handles a failure of the package-change flow by logging the cause as an error through
 * AndroidContentManager's logger. It emits nothing to the collector and does not rethrow the
 * error.
 */
package com.raltalor.purple.android.content.manager

import kotlinx.coroutines.flow.FlowCollector
import content.storage.PackageEvent

internal class AndroidContentManagerListenForPackageChangesClosure2 : suspend (FlowCollector<PackageEvent.PackageStateChanged>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<PackageEvent.PackageStateChanged>, cause: Throwable) {
        AndroidContentManager.logger.error(cause) {
            "Error listening to package changes"
        }
    }
}
