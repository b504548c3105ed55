/*
 * Feeds the storytelling pages of one issue to a fragment pager. loadContents must run first: it
 * stores the issue and copies the index contents, minus those marked to be excluded from paging,
 * into the list read by getCount, getPageTitle and getItem. getItem turns each content into a
 * StorytellingFragment configured from the issue. setPrimaryItem tracks the page on show, runs any
 * jump requested through setPendingScroll once that page becomes primary, and reports page changes
 * to the owning IssuePagerFragment.
 */
package com.raltalor.purple.android.presenter.storytelling;

import di.ContentMetadataFactory;
import app.injection.ElementJumpTarget;
import app.injection.StorytellingFragmentFactory;
import navigation.NavigationColors;
import android.util.Pair;

import android.content.Context;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.catalog.model.BundleSourceExtended;
import app.catalog.model.Issue;

import com.raltalor.purple.android.commons.bundle.Content;
import com.raltalor.purple.android.commons.bundle.ContentBundleUtils;
import com.raltalor.purple.android.commons.bundle.Index;

import pager.FragmentPagerAdapterBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StorytellingPagerAdapter extends FragmentPagerAdapterBase {

    private final StorytellingFragmentFactory fragmentFactory;

    private final List<Content> contents;

    /**
     * Taken once from the issue fragment at construction and used only for the colour lookup in
     * getItem.
     */
    private final Context context;

    private final IssuePagerFragment issueFragment;

    /**
     * Fragment and adapter position of the page last made primary; null until setPrimaryItem first
     * sees a StorytellingFragment.
     */
    private Pair<StorytellingFragment, Integer> currentItem;

    /**
     * Target page and element of a requested jump; it stays set until that page becomes primary
     * and is then cleared, so the jump runs once.
     */
    private Pair<Integer, ElementJumpTarget> pendingScroll;

    /**
     * False by default; destroyItem reads it to decide whether pages being removed skip state
     * saving.
     */
    private boolean pagingDisabled;

    /**
     * Null until loadContents is called, and getItem dereferences it. Before then the contents
     * list is empty, so getCount reports no pages to request.
     */
    private Issue bundleSource;

    StorytellingPagerAdapter(IssuePagerFragment issueFragment, StorytellingFragmentFactory fragmentFactory) {
        super(issueFragment);
        context = issueFragment.getContext();
        this.fragmentFactory = fragmentFactory;
        contents = new ArrayList<>();
        this.issueFragment = issueFragment;
    }

    public void setPendingScroll(int position, ElementJumpTarget target) {
        pendingScroll = new Pair<>(position, target);
    }

    public void setPagingDisabled(boolean disabled) {
        pagingDisabled = disabled;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // With paging enabled (the default), pages the pager removes are told to skip saving their
        // state; with paging disabled they keep saving it.
        if (object instanceof StorytellingFragment) {
            ((StorytellingFragment) object).setSkipStateSaving(!pagingDisabled);
        }
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return contents.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return ContentBundleUtils.getLocalizedText(contents.get(position).getTitles());
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        if (object instanceof StorytellingFragment) {
            StorytellingFragment fragment = (StorytellingFragment) object;
            // Is -1 when nothing was primary before, so the first primary page always counts as a
            // change of position.
            int oldPos = currentItem != null ? currentItem.second : -1;
            currentItem = Pair.create(fragment, position);
            // Example: setPendingScroll(3, target) while page 2 is primary leaves the request
            // waiting; when page 3 becomes primary, its fragment jumps to the target element with
            // the target's alignment and the request is cleared.
            if (pendingScroll != null && pendingScroll.first == position) {
                fragment.jumpToElement(pendingScroll.second.getElementId(),
                        pendingScroll.second.getAlignment());
                pendingScroll = null;
            }
            // Repeated calls for the same position do not notify the owning fragment again; only a
            // change of position does.
            if (oldPos != position) {
                issueFragment.onFragmentSelected(fragment);
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        // The position indexes the filtered list, not the issue's full index.
        Content content = contents.get(position);
        final StorytellingFragment.ConfigArguments fragmentArguments = new StorytellingFragment.ConfigArguments();
        fragmentArguments.setPreviewContent(bundleSource.isPreview());
        fragmentArguments.withContentMetadata(ContentMetadataFactory.create(bundleSource));
        // Only extended bundle sources can mark content as purchased: paid and bought, or free
        boolean isPurchasedContent = false;
        if (bundleSource instanceof BundleSourceExtended) {
            BundleSourceExtended bundleSourceExtended = (BundleSourceExtended) bundleSource;
            isPurchasedContent = !bundleSourceExtended.isPurchasable() || bundleSourceExtended.isPurchased();
        }
        fragmentArguments.setPurchasedContent(isPurchasedContent);
        fragmentArguments.withContent(content);
        // The background colour is resolved against the context captured at construction.
        fragmentArguments.setBackgroundColor(ContextCompat.getColor(context, NavigationColors.BACKGROUND));
        // Each call builds a fresh argument set and asks the factory for a new fragment.
        return fragmentFactory.createStorytellingFragment(fragmentArguments);
    }

    public List<Content> getContents() {
        // A read-only view of the live list, so contents replaced by a later loadContents show
        // through it, while callers cannot modify it.
        return Collections.unmodifiableList(contents);
    }

    public Pair<StorytellingFragment, Integer> getCurrentItem() {
        return currentItem;
    }

    public Issue getBundleSource() {
        return bundleSource;
    }

    public void loadContents(Issue bundleSource, Index index) {
        this.bundleSource = bundleSource;
        // Filtering goes into a separate list before the shared list is cleared. Example: an index
        // of five contents whose second one is excluded yields four pages, and adapter position 1
        // then holds the index's third content.
        List<Content> filteredContents = new ArrayList<>(index.getContents().size());
        for (Content content : index.getContents()) {
            if (!content.isExcludeFromPaging()) {
                filteredContents.add(content);
            }
        }
        contents.clear();
        contents.addAll(filteredContents);
        // Tells the pager that the page count and pages changed, so it rebuilds them from the new
        // list.
        notifyDataSetChanged();
    }
}
