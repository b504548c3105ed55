/*
 * Holds a fragment's id, content type and optional post type. Equality and hashing cover all three
 * fields, so two instances with the same values compare equal.
 */
package app.catalog.adapter3

import com.apollographql.apollo3.api.Fragment
import com.raltalor.purple.android.catalog.graphql.ContentType

class ContentMatchFields(
  val id: String,
  val contentType: ContentType,
  val postType: String?,
) : Fragment.Data {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ContentMatchFields) return false
    if (id != other.id) return false
    if (contentType != other.contentType) return false
    if (postType != other.postType) return false
    return true
  }

  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + contentType.hashCode()
    // A null postType adds 0, so the hash is then 31 times the combined id and contentType hash.
    result = 31 * result + (postType?.hashCode() ?: 0)
    return result
  }

  override fun toString() = "ContentMatchFields(" +
      "id=$id, " +
      "contentType=$contentType, " +
      "postType=$postType" +
      ")"
}
