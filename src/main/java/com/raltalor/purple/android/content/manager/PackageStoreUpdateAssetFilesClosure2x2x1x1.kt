/*
 * Maps an asset bundle to a new PackageFile row marked MISSING. It copies the bundle's id, path
 * and size, and passes 0 as the last field.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.FileState
import com.raltalor.purple.android.content.manager.database.PackageBundle
import app.content.db.PackageFile

internal object PackageStoreUpdateAssetFilesClosure2x2x1x1 : (PackageBundle) -> PackageFile {
    override fun invoke(asset: PackageBundle): PackageFile = PackageFile(
        asset.id,
        asset.path,
        asset.size,
        FileState.MISSING,
        0
    )
}
