/*
 * Keeps only those archive entries whose isFile flag is true.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.xar.XarEntry

internal object PackageStoreLoadPkarFilesClosure1x1 : (XarEntry) -> Boolean {

    override fun invoke(entry: XarEntry): Boolean {
        return entry.isFile
    }
}
