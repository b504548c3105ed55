/*
 * Holds one page read from bundle XML by Simple XML and carried between Android components as a
 * Parcelable. The root is non-strict and every attribute and element is optional, so unknown XML
 * is skipped and absent values stay null, zero or false. The private Parcel constructor must read
 * the fields in the exact order and wire types that writeToParcel writes them. The three localized
 * maps start empty and are filled per language from repeated elements; their setters copy them,
 * but their getters return them live.
 */
package com.raltalor.purple.android.commons.bundle;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * A page of a {@link ContentBundle}: its id, alias, position, labels, target and sharing properties.
 */
@Root(strict = false)
public class Content implements Parcelable {
    /**
     * Android uses this to rebuild a Content from a Parcel through the private constructor.
     */
    public static final Creator<Content> CREATOR = new Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel parcel) {
            return new Content(parcel);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };
    @Attribute(name = "id", required = false)
    private String mId;
    @Attribute(name = "alias", required = false)
    private String mAlias;
    @Attribute(name = "targetUrl", required = false)
    private String mTargetUrl;
    @Attribute(name = "targetUti", required = false)
    private String mTargetUti;
    /**
     * Int attributes left out of the XML keep the default 0, so a missing pageIndex and an
     * explicit 0 look the same.
     */
    @Attribute(name = "pageIndex", required = false)
    private int mPageIndex;
    @Attribute(name = "pageNumber", required = false)
    private int mPageNumber;
    @Attribute(name = "pageLabel", required = false)
    private String mPageLabel;
    @Attribute(name = "thumbnailUrl", required = false)
    private String mThumbnailUrl;
    @Attribute(name = "contentsFitStrategy", required = false)
    private String mContentsFitStrategy;
    /**
     * Boolean attributes absent from the XML stay false.
     */
    @Attribute(name = "previewContent", required = false)
    private boolean mIsPreviewContent;
    @Attribute(name = "placeholder", required = false)
    private boolean mPlaceholder;
    @Attribute(name = "excludeFromPaging", required = false)
    private boolean mExcludeFromPaging;
    @Attribute(name = "customData", required = false)
    private String mCustomData;
    @Element(name = "sharing", required = false)
    private SharingProperties mSharing;
    /**
     * Inline map: each title element sits directly under the page, with its lang attribute as the
     * key and its text as the value, so <title lang="en">Intro</title> gives "en" to "Intro".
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
    public Content() {
    }

    /**
     * Reads in the same sequence as writeToParcel; a new field must be added at the same position
     * in both, or every later value is read shifted.
     */
    private Content(Parcel parcel) {
        mId = parcel.readString();
        mAlias = parcel.readString();
        mTargetUrl = parcel.readString();
        mTargetUti = parcel.readString();
        mPageIndex = parcel.readInt();
        mPageNumber = parcel.readInt();
        mPageLabel = parcel.readString();
        mThumbnailUrl = parcel.readString();
        mContentsFitStrategy = parcel.readString();
        // Booleans travel as one byte each, written as 1 or 0; any nonzero byte reads as true.
        mIsPreviewContent = parcel.readByte() != 0;
        mPlaceholder = parcel.readByte() != 0;
        mExcludeFromPaging = parcel.readByte() != 0;
        mCustomData = parcel.readString();
        // A null sharing written by writeParcelable comes back as null.
        mSharing = parcel.readParcelable(SharingProperties.class.getClassLoader());
        // readMap adds into the map the field initializer created, so the maps are never null
        // after unparceling.
        parcel.readMap(mTitles, getClass().getClassLoader());
        parcel.readMap(mSections, getClass().getClassLoader());
        parcel.readMap(mDescriptions, getClass().getClassLoader());
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no content flags are reported.
        return 0;
    }

    public String getId() {
        return mId;
    }

    public String getAlias() {
        return mAlias;
    }

    public String getTargetUrl() {
        return mTargetUrl;
    }

    public String getTargetUti() {
        return mTargetUti;
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    public int getPageNumber() {
        return mPageNumber;
    }

    public String getPageLabel() {
        return mPageLabel;
    }

    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public String getContentsFitStrategy() {
        return mContentsFitStrategy;
    }

    public boolean isPreviewContent() {
        return mIsPreviewContent;
    }

    public boolean isPlaceholder() {
        return mPlaceholder;
    }

    public boolean isExcludeFromPaging() {
        return mExcludeFromPaging;
    }

    public String getCustomData() {
        return mCustomData;
    }

    public SharingProperties getSharing() {
        return mSharing;
    }

    /**
     * Returns the stored map itself, so a caller that changes it changes this page.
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

    public void setId(String id) {
        mId = id;
    }

    public void setAlias(String alias) {
        mAlias = alias;
    }

    public void setTargetUrl(String targetUrl) {
        mTargetUrl = targetUrl;
    }

    public void setTargetUti(String targetUti) {
        mTargetUti = targetUti;
    }

    public void setPageIndex(int pageIndex) {
        mPageIndex = pageIndex;
    }

    public void setPageNumber(int pageNumber) {
        mPageNumber = pageNumber;
    }

    public void setPageLabel(String pageLabel) {
        mPageLabel = pageLabel;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        mThumbnailUrl = thumbnailUrl;
    }

    public void setContentsFitStrategy(String contentsFitStrategy) {
        mContentsFitStrategy = contentsFitStrategy;
    }

    public void setIsPreviewContent(boolean isPreviewContent) {
        mIsPreviewContent = isPreviewContent;
    }

    public void setPlaceholder(boolean placeholder) {
        mPlaceholder = placeholder;
    }

    public void setExcludeFromPaging(boolean excludeFromPaging) {
        mExcludeFromPaging = excludeFromPaging;
    }

    public void setCustomData(String customData) {
        mCustomData = customData;
    }

    public void setSharing(SharingProperties sharing) {
        mSharing = sharing;
    }

    /**
     * Stores a copy, so later changes to the argument do not reach this page; a null argument
     * throws NullPointerException.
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
     * Writes every field in the order the Parcel constructor reads them; the flags are passed on
     * only to the nested sharing parcelable.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mId);
        parcel.writeString(mAlias);
        parcel.writeString(mTargetUrl);
        parcel.writeString(mTargetUti);
        parcel.writeInt(mPageIndex);
        parcel.writeInt(mPageNumber);
        parcel.writeString(mPageLabel);
        parcel.writeString(mThumbnailUrl);
        parcel.writeString(mContentsFitStrategy);
        parcel.writeByte((byte) (mIsPreviewContent ? 1 : 0));
        parcel.writeByte((byte) (mPlaceholder ? 1 : 0));
        parcel.writeByte((byte) (mExcludeFromPaging ? 1 : 0));
        parcel.writeString(mCustomData);
        parcel.writeParcelable(mSharing, flags);
        parcel.writeMap(mTitles);
        parcel.writeMap(mSections);
        parcel.writeMap(mDescriptions);
    }
}
