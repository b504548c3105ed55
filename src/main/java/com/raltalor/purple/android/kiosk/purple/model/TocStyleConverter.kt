/*
 * Converts a nullable TocStyle to and from its style string, passing null straight through both
 * ways.
 */
package com.raltalor.purple.android.kiosk.purple.model

class TocStyleConverter {

    fun toStyleString(value: TocStyle?): String? {
        if (value == null) {
            return null
        }
        return value.style
    }

    fun fromStyleString(value: String?): TocStyle? {
        if (value == null) {
            return null
        }
        // A non-null string that matches no style makes fromValue throw IllegalArgumentException.
        return TocStyle.fromValue(value)
    }
}
