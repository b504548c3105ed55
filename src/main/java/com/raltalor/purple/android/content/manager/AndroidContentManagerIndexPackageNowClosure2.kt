/*
 * Supplies a log message, built only when called, that tags an index operation with the content
 * package's id in brackets.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.ContentPackage

internal class AndroidContentManagerIndexPackageNowClosure2(
    private val contentPackage: ContentPackage
) : () -> Any {
    override fun invoke(): Any {
        return "[${contentPackage.id}] indexPackage"
    }
}
