/*
 * Supplies a log message, built only when called, that names the source and target files of a
 * failed move.
 */
package com.raltalor.purple.android.content.manager

import java.io.File

internal class AndroidContentManagerMoveToClosure2(private val from: File, private val to: File) : () -> Any {
    override fun invoke(): Any {
        return "Error moving $from to $to"
    }
}
