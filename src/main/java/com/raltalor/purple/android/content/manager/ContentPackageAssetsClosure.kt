/*
 * Predicate that keeps package bundles whose isPkar flag is false, the exact complement of
 * ContentPackagePkarsClosure.
 */
package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.PackageBundle
import app.content.db.isPkar

internal object ContentPackageAssetsClosure : (PackageBundle) -> Boolean {
    public override fun invoke(bundle: PackageBundle): Boolean {
        return !bundle.isPkar
    }
}
