/*
 * Flat record of a bundle file with its state and metadata flag, where only the checksum fields
 * have defaults.
 */
package app.content.db

import com.raltalor.purple.android.content.FileState
import com.raltalor.purple.android.content.manager.database.ChecksumType

data class PackageFileWithState(
  val bundleId: String,
  val path: String,
  val size: Long,
  val priority: Int,
  val checksum: String? = null,
  val checksumType: ChecksumType = ChecksumType.NONE,
  val state: FileState,
  val metadataFile: Boolean,
)
