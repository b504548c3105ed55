/*
 * Supplies a log message, built only when called, reporting that a package file's path was found
 * in the old version.
 */
package com.raltalor.purple.android.content.manager

import app.content.db.PackageFile

internal class AndroidContentManagerUpdatePackageClosure4x1(
    private val file: PackageFile
) : () -> Any {
    override fun invoke(): Any {
        val path = file.path
        return "Found file $path in old version"
    }
}
