package com.raltalor.purple.android.web

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/** What the opener of a web screen hands on to its page: [metadata] is offered to the page through `_metadata`. */
class WebFragmentContext(val metadata: Bundle = Bundle()) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeBundle(metadata)
    }

    companion object CREATOR : Parcelable.Creator<WebFragmentContext> {
        override fun createFromParcel(parcel: Parcel): WebFragmentContext =
            WebFragmentContext(parcel.readBundle(WebFragmentContext::class.java.classLoader) ?: Bundle())

        override fun newArray(size: Int): Array<WebFragmentContext?> = arrayOfNulls(size)
    }
}
