package com.raltalor.purple.android.content.manager

import com.raltalor.purple.android.content.manager.database.PackageBundle

/** The bundles of a package that are downloaded as one file each. */
internal fun List<PackageBundle>.assets(): Sequence<PackageBundle> = asSequence().filter(ContentPackageAssetsClosure)

/** The bundles of a package that are archives of its files. */
internal fun List<PackageBundle>.pkars(): Sequence<PackageBundle> = asSequence().filter(ContentPackagePkarsClosure)
