/*
 * Immutable description of one file in a bundle, holding its path, size, state, priority, metadata
 * flag and optional checksum, whose type defaults to NONE.
 */
package app.content.db

import com.raltalor.purple.android.content.FileState
import com.raltalor.purple.android.content.manager.database.ChecksumType

data class PackageFile(
  val bundleId: String,
  val path: String,
  val size: Long,
  val state: FileState,
  val priority: Int = 0,
  val isMetadataFile: Boolean = false,
  val checksum: String? = null,
  val checksumType: ChecksumType = ChecksumType.NONE,
) {
  companion object
}
