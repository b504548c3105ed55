/*
 * Builds, on demand, a message that names the created service's runtime class by its simple name,
 * plus its versionInfo.
 */
package com.raltalor.purple.android.tracking

internal class PurpleTrackingManagerLoadTrackingServicesClosure1x1x1(
    private val service: TrackingService,
) : () -> String {
    override fun invoke(): String =
        "Created tracking service '${service::class.java.simpleName}' " +
            "with version '${service.versionInfo}'"
}
