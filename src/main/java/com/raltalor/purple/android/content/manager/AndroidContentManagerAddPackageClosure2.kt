/*
 * Builds a log message, evaluated only when called, naming a content package by its id and the
 * storage id it is being added to.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.ContentPackage

internal class AndroidContentManagerAddPackageClosure2(
    private val contentPackage: ContentPackage,
    private val storageId: String?
) : () -> Any {
    override fun invoke(): Any {
        return "[${contentPackage.id}] addPackage storageId=$storageId"
    }
}
