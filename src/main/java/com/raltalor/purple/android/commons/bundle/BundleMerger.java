/*
 * Merges several page lists and several tables of contents into one pair. For each kind, the input
 * with the highest entry count becomes the base. Base entries still marked as placeholders are
 * then filled from entries with the same alias in the other inputs. The base objects are changed
 * in place and returned, and the non-base pages also get their page index rewritten, so the
 * caller's inputs are mutated.
 */
package com.raltalor.purple.android.commons.bundle;

import android.util.Pair;

import de.artifacts.purplekit.PKPage;
import de.artifacts.purplekit.PKPages;
import de.artifacts.purplekit.PKTOC;
import de.artifacts.purplekit.PKTOCEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BundleMerger extends BaseBundleConverter<Pair<List<PKPages>, List<PKTOC>>, Pair<PKPages, PKTOC>> {

    public Pair<PKPages, PKTOC> convert(Pair<List<PKPages>, List<PKTOC>> input) {
        List<PKPages> pagesList = new ArrayList<>(input.first);
        // Collections.max throws NoSuchElementException on an empty list, so input.first needs at
        // least one element. On a tie in count, the first of the largest entries is kept.
        PKPages maxPages = Collections.max(pagesList, new PagesCountComparator());
        // Removing the base stops it from being merged into itself; remove deletes the first
        // element equal to maxPages.
        pagesList.remove(maxPages);
        for (PKPages pages : pagesList) {
            for (PKPage page : pages.getPages()) {
                PKPage maxPage = maxPages.findPageByAlias(page.getAlias());
                // Only placeholders are filled, and the placeholder flag is copied from the
                // source. Example: base page "a" is a placeholder, and list two has a real "a", so
                // its data is copied and the flag cleared; list three's "a" is then skipped. If
                // list two's "a" were itself a placeholder, the flag would stay set and list three
                // could still fill it.
                if (maxPage != null && maxPage.isPlaceholder()) {
                    maxPage.setContentsFitStrategy(page.getContentsFitStrategy());
                    maxPage.setTitle(page.getTitle());
                    maxPage.setShortTitle(page.getShortTitle());
                    maxPage.setExcludeFromPaging(page.isExcludeFromPaging());
                    maxPage.setPlaceholder(page.isPlaceholder());
                    maxPage.setThumbnailURL(page.getThumbnailURL());
                    maxPage.setShowPurchaseSuggestion(page.isShowPurchaseSuggestion());

                    maxPage.setURL(page.getURL());
                    maxPage.setSharingEnabled(page.isSharingEnabled());
                    maxPage.setSharingText(page.getSharingText());
                    maxPage.setSharingURL(page.getSharingURL());

                    maxPage.setCustomData(page.getCustomData());

                    // The source page takes the base page's index, which keeps the non-base list
                    // aligned with the merged result.
                    page.setPageIndex(maxPage.getPageIndex());
                }
            }
        }

        List<PKTOC> tocList = new ArrayList<>(input.second);
        // Same selection and empty-list rule as for the pages, applied to the TOCs in
        // input.second.
        PKTOC maxToc = Collections.max(tocList, new TocCountComparator());
        tocList.remove(maxToc);
        for (PKTOC toc : tocList) {
            for (PKTOCEntry entry : toc.getEntries()) {
                PKTOCEntry maxEntry = maxToc.findEntryByAlias(entry.getAlias());
                if (maxEntry != null && maxEntry.isPlaceholder()) {
                    maxEntry.setSection(entry.getSection());
                    maxEntry.setShortTitle(entry.getShortTitle());
                    maxEntry.setTitle(entry.getTitle());
                    maxEntry.setTeaser(entry.getTeaser());
                    maxEntry.setThumbnailURL(entry.getThumbnailURL());
                    maxEntry.setPlaceholder(entry.isPlaceholder());
                }
            }
        }

        return new Pair<>(maxPages, maxToc);
    }

    private static class PagesCountComparator implements Comparator<PKPages> {
        @Override
        public int compare(PKPages lhs, PKPages rhs) {
            // Ascending order by entry count, so Collections.max returns the list with the most
            // entries.
            return Integer.valueOf(lhs.getCount()).compareTo(rhs.getCount());
        }
    }

    private static class TocCountComparator implements Comparator<PKTOC> {

        @Override
        public int compare(PKTOC lhs, PKTOC rhs) {
            return Integer.valueOf(lhs.getCount()).compareTo(rhs.getCount());
        }
    }
}
