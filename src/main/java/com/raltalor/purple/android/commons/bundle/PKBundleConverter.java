/*
 * Turns a pair of a page list and a table of contents into one ContentBundle marked as legacy.
 * Each page becomes a Content entry in a single Index, and each TOC entry becomes a NavigationNode
 * in a single Navigation of type "toc". The page pass and the TOC pass are independent; TOC nodes
 * point at pages only through the navigate URL, page id and index copied from the entry's page.
 */
package com.raltalor.purple.android.commons.bundle;

import android.util.Pair;

import de.artifacts.purplekit.PKContentCreator;
import de.artifacts.purplekit.PKPage;
import de.artifacts.purplekit.PKPages;
import de.artifacts.purplekit.PKTOC;
import de.artifacts.purplekit.PKTOCEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * <p>Converter for {@link Pair} objects.</p>
 */
public class PKBundleConverter
        extends BaseBundleConverter<Pair<PKPages, PKTOC>, ContentBundle> {

    private static String buildNavigateUrl(PKPage page) {
        return String.format(Locale.ROOT, "pkapp://navigate/index/%d", page.getPageIndex());
    }

    /**
     * Both halves of the pair are dereferenced without checks, so first (pages) and second (TOC)
     * must be non-null.
     */
    public ContentBundle toContentBundle(
            final Pair<PKPages, PKTOC> authenticationResult) {
        final PKPages pages = authenticationResult.first;
        final PKTOC toc = authenticationResult.second;
        final ContentBundle contentBundle = new ContentBundle();
        contentBundle.setLegacyBundle(true);
        final PKContentCreator contentCreator = toc.getContentCreator();
        // Because && binds tighter than ||, compatibility mode is on when there is no creator, or
        // when the creator is named exactly "Composer" with a version below 100; e.g. "Composer"
        // 99 turns it on, while "Composer" 100 or any other name leaves it off.
        if (contentCreator == null || "Composer".equals(contentCreator.getName()) && contentCreator
                .getVersion() < 100) {
            contentBundle.setTocCompatibilityMode(true);
        }
        final Index index = new Index();
        final List<Content> contentList = new ArrayList<>();
        final List<NavigationNode> navigationNodeList = new ArrayList<>();

        for (final PKPage page : pages.getPages()) {
            final Content content = new Content();
            content.setId(page.getId());
            content.setAlias(page.getAlias());
            content.setTargetUrl(toStringOrNull(page.getURL()));
            // A null page index or page number becomes 0 rather than leaving the field unset.
            content.setPageIndex(page.getPageIndex() != null ? page.getPageIndex() : 0);
            content.setPageNumber(page.getPageNumber() != null ? page.getPageNumber() : 0);
            content.setPageLabel(page.getPageLabel());
            content.setIsPreviewContent(page.isShowPurchaseSuggestion());

            // firstNonNull with one argument just returns it, and toMap(null, null) gives an empty
            // map; otherwise each map holds one entry under a null key. Sections and descriptions
            // are both taken from the short title.
            content.setSections(toMap(null, firstNonNull(page.getShortTitle())));
            content.setTitles(toMap(null, firstNonNull(page.getTitle())));
            content.setDescriptions(toMap(null, page.getShortTitle()));

            content.setTargetUti(page.getUTI());
            content.setThumbnailUrl(toStringOrNull(page.getThumbnailURL()));
            content.setContentsFitStrategy(page.getContentsFitStrategy());
            content.setPlaceholder(page.isPlaceholder());
            content.setExcludeFromPaging(page.isExcludeFromPaging());

            // Sharing properties are attached only for pages with sharing enabled; other pages get
            // no sharing object.
            if (page.isSharingEnabled()) {
                final SharingProperties properties = new SharingProperties();
                properties.setExternalUrl(toStringOrNull(page.getSharingURL()));
                properties.setText(page.getSharingText());
                content.setSharing(properties);
            }

            content.setCustomData(page.getCustomData());

            contentList.add(content);
        }

        final int itemCount = toc.getCount();

        // Entries are read by position from 0 to count - 1, so the node order matches the TOC
        // order.
        for (int i = 0; i < itemCount; i++) {
            final PKTOCEntry tocEntry = toc.getEntry(i);
            final PKPage page = tocEntry.getPage();

            final NavigationNode navigationNode = new NavigationNode();
            // Entries without a page keep the node's default target URL, label, index and page id,
            // but still get icon, texts and alias below.
            if (page != null) {
                navigationNode.setTargetUrl(buildNavigateUrl(page));
                navigationNode.setPageLabel(page.getPageLabel());
                navigationNode.setIndex(page.getPageIndex() != null ? page.getPageIndex() : 0);
                navigationNode.setPageId(page.getId());
            }

            navigationNode.setIconUrl(toStringOrNull(tocEntry.getThumbnailURL()));
            // The section falls back to the entry's short title when the section is null.
            navigationNode.setSections(toMap(null, firstNonNull(tocEntry.getSection(), tocEntry.getShortTitle())));
            navigationNode.setTitles(toMap(null, tocEntry.getTitle()));
            navigationNode.setDescriptions(toMap(null, tocEntry.getTeaser()));

            navigationNode.setEnabled(true);
            navigationNode.setPageAlias(tocEntry.getAlias());
            navigationNode.setShortTitle(tocEntry.getShortTitle());

            navigationNodeList.add(navigationNode);
        }

        index.setContents(contentList);
        contentBundle.setIndex(index);

        Navigation navigation = new Navigation();
        navigation.setType("toc");
        navigation.setNavigationNodes(navigationNodeList);

        // The bundle always carries exactly one navigation, the TOC built above.
        contentBundle.setNavigations(Collections.singletonList(navigation));

        return contentBundle;
    }
}
