/*
 * Holds a parsed bundle: one required index and any number of navigations, mapped from XML by
 * Simple XML annotations, plus two flags that are set only in code. The object can be written to a
 * Parcel and rebuilt from one. equals and hashCode cover all four fields, so a copy rebuilt from a
 * Parcel compares equal to its source.
 */
package com.raltalor.purple.android.commons.bundle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * strict = false makes Simple XML skip elements and attributes that this class does not map,
 * instead of failing.
 */
@Root(strict = false)
public class ContentBundle implements Parcelable {
    public static final Creator<ContentBundle> CREATOR = new Creator<ContentBundle>() {
        @Override
        public ContentBundle createFromParcel(Parcel parcel) {
            return new ContentBundle(parcel);
        }

        @Override
        public ContentBundle[] newArray(int size) {
            return new ContentBundle[size];
        }
    };
    /**
     * required = true makes deserialisation fail if the index element is missing. The initial
     * instance serves objects built in code with the no-argument constructor.
     */
    @Element(name = "index", required = true)
    private Index mIndex = new Index();
    /**
     * list of navigations which may have been added in addition to the index
     */
    @ElementList(entry = "navigation", inline = true, required = false)
    private List<Navigation> mNavigations = new ArrayList<Navigation>();
    /**
     * Neither flag is annotated, so XML parsing leaves both false; they travel only through the
     * setters and the Parcel.
     */
    private boolean mLegacyBundle;

    private boolean mTocCompatibilityMode;

    /**
     * used for deserialisation
     */
    public ContentBundle() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, and changing one order
     * without the other corrupts the result. readTypedList fills the list created when the field
     * was initialised.
     */
    private ContentBundle(Parcel parcel) {
        mIndex = parcel.readParcelable(Index.class.getClassLoader());
        parcel.readTypedList(mNavigations, Navigation.CREATOR);
        mLegacyBundle = parcel.readByte() != 0;
        mTocCompatibilityMode = parcel.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ContentBundle that = (ContentBundle) o;

        if (mLegacyBundle != that.mLegacyBundle) {
            return false;
        }
        if (mTocCompatibilityMode != that.mTocCompatibilityMode) {
            return false;
        }
        // Null-aware comparison, because setIndex can store null.
        if (mIndex != null ? !mIndex.equals(that.mIndex) : that.mIndex != null) {
            return false;
        }
        return mNavigations != null ? mNavigations.equals(that.mNavigations) : that.mNavigations == null;
    }

    /**
     * Matches type while ignoring case and returns the first navigation found, or null. A null
     * type argument throws NullPointerException.
     */
    public Navigation findNavigationByType(String type) {
        for (Navigation navigation : mNavigations) {
            if (type.equalsIgnoreCase(navigation.getType())) {
                return navigation;
            }
        }
        return null;
    }

    /**
     * returns the mIndex instance.
     */
    public Index getIndex() {
        return mIndex;
    }

    public List<Navigation> getNavigations() {
        // Read-only view of the current list. setNavigations swaps in a new list, so a view taken
        // earlier keeps showing the old contents.
        return Collections.unmodifiableList(mNavigations);
    }

    @Override
    public int hashCode() {
        // Combines the same four fields that equals compares, using the usual multiplier of 31, so
        // equal objects get equal hashes.
        int result = mIndex != null ? mIndex.hashCode() : 0;
        result = 31 * result + (mNavigations != null ? mNavigations.hashCode() : 0);
        result = 31 * result + (mLegacyBundle ? 1 : 0);
        result = 31 * result + (mTocCompatibilityMode ? 1 : 0);
        return result;
    }

    public boolean isLegacyBundle() {
        return mLegacyBundle;
    }

    public void setIndex(Index index) {
        mIndex = index;
    }

    public void setLegacyBundle(boolean legacyBundle) {
        mLegacyBundle = legacyBundle;
    }

    public void setNavigations(List<Navigation> navigations) {
        // Copies the argument, so later changes to the caller's list do not reach this object; a
        // null argument throws.
        mNavigations = new ArrayList<>(navigations);
    }

    public void setTocCompatibilityMode(boolean tocCompatibilityMode) {
        mTocCompatibilityMode = tocCompatibilityMode;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeParcelable stores the class name, which is why the reading constructor passes
        // Index's class loader.
        parcel.writeParcelable(mIndex, 0);
        parcel.writeTypedList(mNavigations);
        // Each boolean is stored as a single byte, 1 or 0, matching the != 0 test when read back.
        parcel.writeByte((byte) (mLegacyBundle ? 1 : 0));
        parcel.writeByte((byte) (mTocCompatibilityMode ? 1 : 0));
    }
}
