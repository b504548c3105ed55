/*
 * Supplies the log text "[id] update" for a content package when invoked.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.ContentPackage

internal class PackageStoreUpdateClosure2x1(
    private val contentPackage: ContentPackage
) : () -> Any {
    override fun invoke(): Any = "[${contentPackage.id}] update"
}
