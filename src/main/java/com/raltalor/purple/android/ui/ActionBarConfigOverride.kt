/*
 * Carries two optional action bar overrides, showActionBar and lockAppMenu, which can be written
 * to and read back from a Parcel; a null field means no override.
 */
package com.raltalor.purple.android.ui

import android.os.Parcel
import android.os.Parcelable

data class ActionBarConfigOverride(
    val showActionBar: Boolean? = null,
    val lockAppMenu: Boolean? = null
) : Parcelable {
    /**
     * Reads the fields in the same order writeToParcel writes them, so swapping either side mixes
     * up the two flags; a stored null comes back as null through the safe cast.
     */
    constructor(parcel: Parcel) : this(
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(showActionBar)
        parcel.writeValue(lockAppMenu)
    }

    companion object CREATOR : Parcelable.Creator<ActionBarConfigOverride> {
        override fun createFromParcel(parcel: Parcel): ActionBarConfigOverride {
            return ActionBarConfigOverride(parcel)
        }

        override fun newArray(size: Int): Array<ActionBarConfigOverride?> {
            return arrayOfNulls(size)
        }
    }
}
