package com.raltalor.purple.android.content.manager.database

import android.os.Parcel
import android.os.Parcelable
import java.io.File

/**
 * A place where content packages are stored (app-specific directory on internal storage or SD card), table `storages`.
 * [path] is the storage's content directory.
 */
data class Storage(
    val id: String,
    val path: String,
    val type: StorageType
) : Parcelable {
    val contentDir: File
        get() = File(path)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(path)
        parcel.writeString(type.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Storage> {
            override fun createFromParcel(parcel: Parcel): Storage {
                return Storage(parcel.readString()!!, parcel.readString()!!, StorageType.valueOf(parcel.readString()!!))
            }

            override fun newArray(size: Int): Array<Storage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
