/*
 * Represents one navigation entry that Simple XML loads from non-strict XML and that is passed
 * between components as a Parcelable. Absent attributes stay null, zero or false, and its three
 * per-language maps begin empty. Parcel reading and writing follow one fixed field order, which
 * both sides must keep.
 */
package com.raltalor.purple.android.commons.bundle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;

/**
 * An entry of a {@link Navigation}: the target of a table-of-contents entry or app-menu item, with its
 * localized titles, sections and descriptions.
 */
@Root(strict = false)
public class NavigationNode implements Parcelable {
    /**
     * Navigation's readTypedList uses this to rebuild each node through the private constructor.
     */
    public static final Creator<NavigationNode> CREATOR = new Creator<NavigationNode>() {
        @Override
        public NavigationNode createFromParcel(Parcel parcel) {
            return new NavigationNode(parcel);
        }

        @Override
        public NavigationNode[] newArray(int size) {
            return new NavigationNode[size];
        }
    };
    @Attribute(name = "targetUrl", required = false)
    private String mTargetUrl;
    @Attribute(name = "pageId", required = false)
    private String mPageId;
    @Attribute(name = "pageAlias", required = false)
    private String mPageAlias;
    @Attribute(name = "pageLabel", required = false)
    private String mPageLabel;
    /**
     * An index missing from the XML reads as 0, the same as an explicit 0.
     */
    @Attribute(name = "index", required = false)
    private int mIndex;
    @Attribute(name = "shortTitle", required = false)
    private String mShortTitle;
    @Attribute(name = "iconUrl", required = false)
    private String mIconUrl;
    @Attribute(name = "activeIconUrl", required = false)
    private String mActiveIconUrl;
    @Attribute(name = "access", required = false)
    private String mAccess;
    /**
     * A node without an enabled attribute is disabled, because the boolean defaults to false.
     */
    @Attribute(name = "enabled", required = false)
    private boolean mEnabled;
    /**
     * Each title element becomes an entry keyed by its lang attribute, so <title
     * lang="de">Start</title> maps "de" to "Start"; the section and description maps below have
     * the same shape.
     */
    @ElementMap(entry = "title", key = "lang", attribute = true, inline = true, required = false)
    private Map<String, String> mTitles = new HashMap<String, String>();
    @ElementMap(entry = "section", key = "lang", attribute = true, inline = true, required = false)
    private Map<String, String> mSections = new HashMap<String, String>();
    @ElementMap(entry = "description", key = "lang", attribute = true, inline = true, required = false)
    private Map<String, String> mDescriptions = new HashMap<String, String>();

    /**
     * used for deserialisation
     */
    public NavigationNode() {
    }

    /**
     * Mirrors writeToParcel field for field; changing the order on one side without the other
     * shifts every later read.
     */
    private NavigationNode(Parcel parcel) {
        mTargetUrl = parcel.readString();
        mPageId = parcel.readString();
        mPageAlias = parcel.readString();
        mPageLabel = parcel.readString();
        mIndex = parcel.readInt();
        mShortTitle = parcel.readString();
        mIconUrl = parcel.readString();
        mActiveIconUrl = parcel.readString();
        mAccess = parcel.readString();
        // The enabled flag is one byte, 1 for true and 0 for false.
        mEnabled = parcel.readByte() != 0;
        // Entries are added into the maps created by the field initializers, so the maps are never
        // null after unparceling.
        parcel.readMap(mTitles, getClass().getClassLoader());
        parcel.readMap(mSections, getClass().getClassLoader());
        parcel.readMap(mDescriptions, getClass().getClassLoader());
    }

    /**
     * Returns 0 because no field here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }

    public String getPageId() {
        return mPageId;
    }

    public String getPageAlias() {
        return mPageAlias;
    }

    public String getPageLabel() {
        return mPageLabel;
    }

    public int getIndex() {
        return mIndex;
    }

    public String getShortTitle() {
        return mShortTitle;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getActiveIconUrl() {
        return mActiveIconUrl;
    }

    public String getAccess() {
        return mAccess;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    /**
     * Returns the map held by this node, not a copy.
     */
    public Map<String, String> getTitles() {
        return mTitles;
    }

    public Map<String, String> getSections() {
        return mSections;
    }

    public Map<String, String> getDescriptions() {
        return mDescriptions;
    }

    public void setTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
    }

    public void setPageId(String pageId) {
        mPageId = pageId;
    }

    public void setPageAlias(String pageAlias) {
        mPageAlias = pageAlias;
    }

    public void setPageLabel(String pageLabel) {
        mPageLabel = pageLabel;
    }

    public void setIndex(int index) {
        mIndex = index;
    }

    public void setShortTitle(String shortTitle) {
        mShortTitle = shortTitle;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public void setActiveIconUrl(String activeIconUrl) {
        mActiveIconUrl = activeIconUrl;
    }

    public void setAccess(String access) {
        mAccess = access;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    /**
     * Copies the argument into a new HashMap, so the node keeps its own map; passing null throws
     * NullPointerException.
     */
    public void setTitles(Map<String, String> titles) {
        mTitles = new HashMap<>(titles);
    }

    public void setSections(Map<String, String> sections) {
        mSections = new HashMap<>(sections);
    }

    public void setDescriptions(Map<String, String> descriptions) {
        mDescriptions = new HashMap<>(descriptions);
    }

    /**
     * Writes in exactly the order the private constructor reads; flags go unused, since every
     * field is written as a string, int, byte or map.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mTargetUrl);
        parcel.writeString(mPageId);
        parcel.writeString(mPageAlias);
        parcel.writeString(mPageLabel);
        parcel.writeInt(mIndex);
        parcel.writeString(mShortTitle);
        parcel.writeString(mIconUrl);
        parcel.writeString(mActiveIconUrl);
        parcel.writeString(mAccess);
        parcel.writeByte((byte) (mEnabled ? 1 : 0));
        parcel.writeMap(mTitles);
        parcel.writeMap(mSections);
        parcel.writeMap(mDescriptions);
    }
}
