/*
 * Holds one bookmark as a data class with mostly mutable properties, whose defaults give it a
 * fresh random id, the current time and an empty state array. Equality and hashing are written by
 * hand so that the state bytes compare by content. issueType is left out of both, so two bookmarks
 * that differ only in issueType are equal. writeToParcel writes all twenty fields in one fixed
 * order and CREATOR reads them back in that same order, so the two must change together.
 */
package com.raltalor.purple.android.bookmarks

import android.os.Parcel
import android.os.Parcelable
import java.util.UUID

/**
 * Defaults are evaluated on each construction, so a bookmark built without an id gets its own
 * UUID, and created is the construction time in milliseconds.
 */
data class PurpleBookmark(
    override val id: String = UUID.randomUUID().toString(),
    override var issueId: String? = null,
    override var contentName: String? = null,
    override var issueType: String = "ISSUE",
    override var section: String? = null,
    override var title: String? = null,
    override var pageIndex: Int? = null,
    override var pageLabel: String? = null,
    val note: String? = null,
    override var thumbnailPath: String? = null,
    var presenter: String? = null,
    override var state: ByteArray? = EMPTY_BYTES,
    override val created: Long? = System.currentTimeMillis(),
    val legacy: Boolean = false,
    override var pageId: String? = null,
    var pageAlias: String? = null,
    override var sharingEnabled: Boolean = false,
    override var sharingText: String? = null,
    override var sharingUrl: String? = null,
    override var customData: Map<String, String> = mapOf()
) : Bookmark {

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PurpleBookmark

        if (id != other.id) return false
        if (issueId != other.issueId) return false
        if (contentName != other.contentName) return false
        if (section != other.section) return false
        if (title != other.title) return false
        if (pageIndex != other.pageIndex) return false
        if (pageLabel != other.pageLabel) return false
        if (note != other.note) return false
        if (thumbnailPath != other.thumbnailPath) return false
        if (presenter != other.presenter) return false
        // Both states null counts as equal, exactly one null as unequal, and otherwise the bytes
        // are compared element by element.
        if (state != null) {
            if (other.state == null) return false
            if (!state.contentEquals(other.state)) return false
        } else if (other.state != null) return false
        if (created != other.created) return false
        if (legacy != other.legacy) return false
        if (pageId != other.pageId) return false
        if (pageAlias != other.pageAlias) return false
        if (sharingEnabled != other.sharingEnabled) return false
        if (sharingText != other.sharingText) return false
        if (sharingUrl != other.sharingUrl) return false
        if (customData != other.customData) return false

        return true
    }

    /**
     * Uses the same fields as equals, with contentHashCode for state so that equal byte contents
     * hash alike. A null field adds 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (issueId?.hashCode() ?: 0)
        result = 31 * result + (contentName?.hashCode() ?: 0)
        result = 31 * result + (section?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        // An Int's hash is its own value, so pageIndex is added directly; for example, pageIndex 3
        // adds 3.
        result = 31 * result + (pageIndex ?: 0)
        result = 31 * result + (pageLabel?.hashCode() ?: 0)
        result = 31 * result + (note?.hashCode() ?: 0)
        result = 31 * result + (thumbnailPath?.hashCode() ?: 0)
        result = 31 * result + (presenter?.hashCode() ?: 0)
        result = 31 * result + (state?.contentHashCode() ?: 0)
        result = 31 * result + (created?.hashCode() ?: 0)
        result = 31 * result + legacy.hashCode()
        result = 31 * result + (pageId?.hashCode() ?: 0)
        result = 31 * result + (pageAlias?.hashCode() ?: 0)
        result = 31 * result + sharingEnabled.hashCode()
        result = 31 * result + (sharingText?.hashCode() ?: 0)
        result = 31 * result + (sharingUrl?.hashCode() ?: 0)
        result = 31 * result + customData.hashCode()
        return result
    }

    /**
     * The parcel is read back by position, so the order of these writes must match
     * createFromParcel exactly.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(issueId)
        out.writeString(contentName)
        out.writeString(issueType)
        out.writeString(section)
        out.writeString(title)
        // A nullable number is written as a presence flag and then the value. For example,
        // pageIndex 3 writes 1 and then 3, while null writes only 0.
        if (pageIndex == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(pageIndex!!)
        }
        out.writeString(pageLabel)
        out.writeString(note)
        out.writeString(thumbnailPath)
        out.writeString(presenter)
        out.writeByteArray(state)
        if (created == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(created)
        }
        // Booleans travel as 1 or 0.
        out.writeInt(if (legacy) 1 else 0)
        out.writeString(pageId)
        out.writeString(pageAlias)
        out.writeInt(if (sharingEnabled) 1 else 0)
        out.writeString(sharingText)
        out.writeString(sharingUrl)
        // The entry count comes first, then the key and value of each pair. For example, {a=1,
        // b=2} writes 2, "a", "1", "b", "2".
        out.writeInt(customData.size)
        customData.forEach { (key, value) ->
            out.writeString(key)
            out.writeString(value)
        }
    }

    companion object {

        /**
         * A single zero-length array is shared as the default state by every bookmark that does
         * not set one.
         */
        @JvmField
        val EMPTY_BYTES = ByteArray(0)

        @JvmField
        val CREATOR: Parcelable.Creator<PurpleBookmark> = object : Parcelable.Creator<PurpleBookmark> {
            // The suppression covers the cast of the nullable-typed customData map to Map<String,
            // String> when the bookmark is built.
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): PurpleBookmark {
                // id and issueType are non-null properties, so a null string read here throws.
                val id = parcel.readString()!!
                val issueId = parcel.readString()
                val contentName = parcel.readString()
                val issueType = parcel.readString()!!
                val section = parcel.readString()
                val title = parcel.readString()
                // The value is read only when the flag is nonzero, mirroring the writer.
                val pageIndex = if (parcel.readInt() == 0) null else parcel.readInt()
                val pageLabel = parcel.readString()
                val note = parcel.readString()
                val thumbnailPath = parcel.readString()
                val presenter = parcel.readString()
                val state = parcel.createByteArray()
                val created = if (parcel.readInt() == 0) null else parcel.readLong()
                // Any nonzero int reads as true.
                val legacy = parcel.readInt() != 0
                val pageId = parcel.readString()
                val pageAlias = parcel.readString()
                val sharingEnabled = parcel.readInt() != 0
                val sharingText = parcel.readString()
                val sharingUrl = parcel.readString()
                val customDataSize = parcel.readInt()
                // The map is presized to the written count, and LinkedHashMap keeps the pairs in
                // the order they were read.
                val customData = LinkedHashMap<String?, String?>(customDataSize)
                for (i in 0 until customDataSize) {
                    val key = parcel.readString()
                    val value = parcel.readString()
                    customData[key] = value
                }
                // Arguments are positional, so they must follow the constructor's parameter order,
                // which here matches the parcel order.
                return PurpleBookmark(
                    id, issueId, contentName, issueType, section, title, pageIndex, pageLabel, note, thumbnailPath, presenter, state, created,
                    legacy, pageId, pageAlias, sharingEnabled, sharingText, sharingUrl, customData as Map<String, String>
                )
            }

            // Parcel uses this to size arrays of bookmarks; each slot starts as null.
            override fun newArray(size: Int): Array<PurpleBookmark?> {
                return arrayOfNulls(size)
            }
        }
    }
}
