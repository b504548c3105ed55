/*
 * Ordered list of content entries parsed from XML, with lookups by alias, id, page index or target
 * URL. findContentByTargetUrl normalises the scheme and resolves the URL, then tries the alias,
 * page-index and id patterns before comparing the raw URL. The list can be written to a Parcel,
 * and getContents returns only a read-only view.
 */
package com.raltalor.purple.android.commons.bundle;

import app.deeplink.InternalUrlPatterns;
import app.deeplink.LinkResolver;
import app.deeplink.SchemeNormalizer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Index implements Parcelable {
    public static final Parcelable.Creator<Index> CREATOR = new Parcelable.Creator<Index>() {
        @Override
        public Index createFromParcel(Parcel parcel) {
            return new Index(parcel);
        }

        @Override
        public Index[] newArray(int size) {
            return new Index[size];
        }
    };
    /**
     * inline means the content elements sit directly under the index element, with no wrapping
     * list element.
     */
    @ElementList(entry = "content", inline = true, required = false)
    private List<Content> mContents;

    /**
     * used for deserialisation
     */
    public Index() {
        mContents = new ArrayList<Content>();
    }

    private Index(Parcel parcel) {
        mContents = new ArrayList<Content>();
        // Fills a fresh list in Parcel order, matching writeToParcel.
        parcel.readTypedList(mContents, Content.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the first match in list order, or null. A null alias throws NullPointerException,
     * and findContentById behaves the same for a null id.
     */
    public Content findContentByAlias(String alias) {
        for (Content content : mContents) {
            if (alias.equals(content.getAlias())) {
                return content;
            }
        }
        return null;
    }

    public Content findContentById(String id) {
        for (Content content : mContents) {
            if (id.equals(content.getId())) {
                return content;
            }
        }
        return null;
    }

    public Content findContentByPageIndex(int pageIndex) {
        // A negative index returns null at once, so an entry with a negative page index is never
        // found here.
        if (pageIndex < 0) {
            return null;
        }

        for (Content content : mContents) {
            if (pageIndex == content.getPageIndex()) {
                return content;
            }
        }
        return null;
    }

    public Content findContentByTargetUrl(String targetUrl) {
        if (targetUrl == null) {
            return null;
        }

        // The scheme is normalised before the link is resolved. If resolution returns null there
        // is nothing to match, so the method returns null.
        String resolved = LinkResolver.resolve(SchemeNormalizer.normalizeScheme(targetUrl));
        if (resolved == null) {
            return null;
        }

        Matcher contentPageMatcher = InternalUrlPatterns.contentPageOpen.matcher(resolved);
        Matcher contentPageAliasMatcher = InternalUrlPatterns.contentPageAliasOpen.matcher(resolved);
        Matcher contentPageIndexMatcher = InternalUrlPatterns.contentPageIndexOpen.matcher(resolved);
        // The order of these checks decides which lookup wins when a URL matches several patterns:
        // alias first, then page index, then id. A matched pattern returns its lookup result even
        // if that is null, without reaching the raw-URL fallback.
        if (contentPageAliasMatcher.matches()) {
            return findContentByAlias(contentPageAliasMatcher.group(1));
        }
        if (contentPageIndexMatcher.matches()) {
            // Integer.valueOf throws NumberFormatException if the captured group is not a decimal
            // number that fits in an int.
            return findContentByPageIndex(Integer.valueOf(contentPageIndexMatcher.group(1)));
        }
        if (contentPageMatcher.matches()) {
            return findContentById(contentPageMatcher.group(1));
        }
        // The fallback compares the caller's original targetUrl, not the resolved form, with each
        // entry's target URL.
        for (Content content : mContents) {
            if (targetUrl.equals(content.getTargetUrl())) {
                return content;
            }
        }
        return null;
    }

    /**
     * Returns the list position of the first entry whose page index equals pageIndex. Example:
     * page indexes 5, 7 and 9 with pageIndex 7 give position 1. A null value, no match or an empty
     * list all give 0.
     */
    public int findIndexOfPageIndex(Integer pageIndex) {
        if (pageIndex == null) {
            return 0;
        }

        for (Content content : mContents) {
            if (pageIndex.equals(content.getPageIndex())) {
                return mContents.indexOf(content);
            }
        }

        // fall back to the first index
        return 0;
    }

    public List<Content> getContents() {
        return Collections.unmodifiableList(mContents);
    }

    /**
     * Check if all pages of this Index are excluded from paging.
     * If there are no pages at all, this will return true.
     *
     * @return true, if all pages of this Index are excluded from paging.
     */
    public boolean hasOnlyExcludedPages() {
        // Stops with false at the first entry that is not excluded from paging; an empty list
        // skips the loop and returns true.
        for (Content content : getContents()) {
            if (!content.isExcludeFromPaging()) {
                return false;
            }
        }
        return true;
    }

    public void setContents(List<Content> contents) {
        // Copies the given list, so later changes to the caller's list do not reach this index; a
        // null argument throws.
        mContents = new ArrayList<>(contents);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeTypedList(mContents);
    }
}
