/*
 * Lists the subscription lengths, each with a lowercase key string and its share of a year as a
 * float; fromValue maps a key back to its constant.
 */
package com.raltalor.purple.android.kiosk.purple.model

enum class SubscriptionPeriod(
    val period: String,
    val fractionOfYear: Float
) {

    /**
     * 7/364 equals 1/52, about 0.0192, so a week counts as one fifty-second of a year.
     */
    SEVEN_DAYS(
        "seven_days",
        7f / 364f
    ),
    ONE_MONTH(
        "one_month",
        1f / 12f
    ),
    TWO_MONTHS(
        "two_months",
        2f / 12f
    ),
    THREE_MONTHS(
        "three_months",
        3f / 12f
    ),
    SIX_MONTHS(
        "six_months",
        6f / 12f
    ),
    ONE_YEAR(
        "one_year",
        1f
    );

    override fun toString(): String {
        return with(this) {
            String.format("SubscriptionPeriod{mPeriod='%s', mFractionOfYear=%s}", period, fractionOfYear)
        }
    }

    companion object {
        @JvmStatic
        fun fromValue(value: String): SubscriptionPeriod {
            return find(value)
        }

        /**
         * Matching ignores case, so "ONE_YEAR" finds ONE_YEAR; an unknown key throws
         * IllegalArgumentException with the key as its message.
         */
        private fun find(value: String): SubscriptionPeriod {
            for (subscriptionPeriod in entries) {
                if (subscriptionPeriod.period.equals(value, true)) {
                    return subscriptionPeriod
                }
            }
            throw IllegalArgumentException(value)
        }
    }
}
