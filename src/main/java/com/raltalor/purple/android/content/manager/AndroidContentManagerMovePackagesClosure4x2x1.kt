/*
 * Builds a progress log line for moving one package, turning the zero-based index into a one-based
 * count: index 0 with total 3 reads "1 of 3".
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.ContentPackage

internal class AndroidContentManagerMovePackagesClosure4x2x1(
    private val contentPackage: ContentPackage,
    private val index: Int,
    private val total: Int
) : () -> Any {
    override fun invoke(): Any {
        return "Move $contentPackage (${index + 1} of $total)"
    }
}
