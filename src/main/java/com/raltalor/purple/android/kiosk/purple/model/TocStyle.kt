/*
 * Two table-of-contents styles, each tied to a lowercase string that fromValue maps back, ignoring
 * case.
 */
package com.raltalor.purple.android.kiosk.purple.model

enum class TocStyle(val style: String) {
    SMALL("small"),
    LARGE("large");

    override fun toString(): String {
        return String.format("TocStyle{mStyle='%s'}", style)
    }

    companion object {
        @JvmStatic
        fun fromValue(value: String): TocStyle {
            return find(value)
        }

        /**
         * Unmatched input such as "medium" throws IllegalArgumentException instead of returning
         * null.
         */
        private fun find(value: String): TocStyle {
            for (tocStyle in entries) {
                if (tocStyle.style.equals(value, true)) {
                    return tocStyle
                }
            }
            throw IllegalArgumentException(value)
        }
    }
}
