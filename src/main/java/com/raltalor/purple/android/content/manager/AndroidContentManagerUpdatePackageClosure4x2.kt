/*
 * Supplies a log message, built only when called, naming the source and destination files that
 * could not be moved.
 */
package com.raltalor.purple.android.content.manager

import java.io.File

internal class AndroidContentManagerUpdatePackageClosure4x2(private val from: File, private val to: File) : () -> Any {
    override fun invoke(): Any {
        return "Could not move $from to $to"
    }
}
