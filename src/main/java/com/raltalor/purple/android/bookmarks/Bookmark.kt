/*
 * Declares the fields a saved bookmark exposes, from page position and thumbnail to sharing
 * settings and free-form string data, and makes every bookmark Parcelable.
 */
package com.raltalor.purple.android.bookmarks

import android.os.Parcelable

interface Bookmark : Parcelable {

    val id: String

    val issueId: String?

    val contentName: String?

    val issueType: String

    val section: String?

    val title: String?

    val pageId: String?

    val pageIndex: Int?

    val pageLabel: String?

    val thumbnailPath: String?

    val state: ByteArray?

    val created: Long?

    val sharingEnabled: Boolean

    val sharingText: String?

    val sharingUrl: String?

    val customData: Map<String, String>

}
