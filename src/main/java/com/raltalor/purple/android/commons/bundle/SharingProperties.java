/*
 * Holds the share text and external URL of a page, which are read as optional attributes from
 * non-strict XML and parcelled as two strings.
 */
package com.raltalor.purple.android.commons.bundle;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * How a page of a {@link ContentBundle} is shared: a custom text and an external URL.
 */
@Root(strict = false)
public class SharingProperties implements Parcelable {
    public static final Creator<SharingProperties> CREATOR = new Creator<SharingProperties>() {
        @Override
        public SharingProperties createFromParcel(Parcel parcel) {
            return new SharingProperties(parcel);
        }

        @Override
        public SharingProperties[] newArray(int size) {
            return new SharingProperties[size];
        }
    };
    @Attribute(name = "text", required = false)
    private String mText;
    @Attribute(name = "externalUrl", required = false)
    private String mExternalUrl;

    /**
     * used for deserialisation
     */
    public SharingProperties() {
    }

    /**
     * Reads the text before the external URL, matching writeToParcel; either can come back null if
     * it was null on write or absent in the XML.
     */
    private SharingProperties(Parcel parcel) {
        mText = parcel.readString();
        mExternalUrl = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getExternalUrl() {
        return mExternalUrl;
    }

    public String getText() {
        return mText;
    }

    public void setExternalUrl(String externalUrl) {
        mExternalUrl = externalUrl;
    }

    public void setText(String text) {
        mText = text;
    }

    /**
     * Writes the text first, then the external URL; swapping the order on only one side would
     * exchange the two values after a round trip.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mText);
        parcel.writeString(mExternalUrl);
    }
}
