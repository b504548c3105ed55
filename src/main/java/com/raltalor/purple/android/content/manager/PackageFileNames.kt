package com.raltalor.purple.android.content.manager

/**
 * The metadata files that each bundle of a package holds under the same name. They are stored as
 * `<name>-<bundle id>.<extension>` (see [PackageStore.isRelevantFile]).
 */
private val packageFileNames = setOf("bundle.xml", "pages.xml", "toc.xml", "text.css")

fun isPackageFile(fileName: String): Boolean = fileName.lowercase() in packageFileNames
