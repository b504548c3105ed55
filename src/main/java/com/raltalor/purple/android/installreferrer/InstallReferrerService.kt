package com.raltalor.purple.android.installreferrer

/**
 * Interface to a service that reads and interprets the Play Store install referrer.
 */
interface InstallReferrerService {

    /**
     * Contains information of the install referrer.
     */
    interface ReferrerInformation {
        /**
         * Null when the parsed referrer has no "deeplink" field, because PurpleReferrerInformation
         * defaults it to null; getReferrerInformation() returns no object at all until init() has
         * loaded one.
         */
        val deepLink: String?
    }

    /**
     * Describes the loading state of accompanying data.
     */
    sealed class InstallReferrerState {
        /**
         * Initial loading state.
         */
        object Loading : InstallReferrerState()

        /**
         * Indicates that the referrer information could not be loaded.
         */
        object Unavailable : InstallReferrerState()

        /**
         * Indicates that the referrer information was loaded.
         *
         * @param referrerInformation the actual referrer information or null if not available.
         */
        data class Loaded(val referrerInformation: ReferrerInformation?) : InstallReferrerState()
    }

    /**
     * Immediately returns referrer information of the app install.
     */
    fun getReferrerInformation(): ReferrerInformation?

    /**
     * Suspends until reading the install referrer has finished.
     */
    suspend fun init()
}
