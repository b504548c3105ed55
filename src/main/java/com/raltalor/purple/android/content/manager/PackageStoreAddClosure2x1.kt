/*
 * Lazy log message that formats the package id and the word add only when invoked.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.ContentPackage

/**
 * Log message for adding a [ContentPackage].
 */
internal class PackageStoreAddClosure2x1(private val contentPackage: ContentPackage) : () -> Any {
    override fun invoke(): Any = "[${contentPackage.id}] add"
}
