package com.raltalor.purple.android.kiosk

import app.catalog.model.Issue

/**
 * Manage the cleanup process of issues as defined by a [Mode] and associated limit.
 */
interface IssueCleanupManager {

    enum class Mode {

        /**
         * Disable automatic cleanup.
         */
        OFF,

        /**
         * Enable cleanup by amount, see [amountLimit].
         */
        AMOUNT,

        /**
         * Enable cleanup by time, see [timeLimit].
         */
        TIME;

        /**
         * Lowercase form of the name, e.g. AMOUNT gives "amount", which parse accepts back.
         */
        val value = name.lowercase()

        companion object {
            /**
             * Parses [value] ignoring case, falling back to [OFF] for unknown values.
             */
            @JvmStatic
            fun parse(value: String): Mode = try {
                // Uppercasing makes matching case-insensitive; valueOf throws for names that are
                // not constants.
                valueOf(value.uppercase())
            } catch (e: Exception) {
                // Any parse failure, including an empty string, disables cleanup rather than
                // propagating.
                OFF
            }
        }
    }

    /**
     * Currently active mode of the [IssueCleanupManager].
     */
    val mode: Mode

    /**
     * Returns `true` if the [IssueCleanupManager] is currently enabled.
     */
    val isEnabled: Boolean

    /**
     * Limit of the amount of downloaded issues.
     */
    val amountLimit: Int

    /**
     * Time limit for keeping issues.
     */
    val timeLimit: Int

    /**
     * Forgets an [issueId].
     */
    fun forgetIssue(issueId: String)

    /**
     * Cleans up an [issueId].
     */
    fun cleanupIssue(issueId: String)

    /**
     * Returns `true` if an [issueId] is protected and should not be cleaned up.
     */
    fun isIssueProtected(issueId: String): Boolean

    /**
     * Returns the time an [issue] was last accessed.
     */
    fun getIssueAccessTimestamp(issue: Issue): Long
}
