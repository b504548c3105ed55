// Stand-in for de.artifacts.purplekit.PKPages (the maker's PurpleKit model, not available): the pages of a
// content package in reading order.
package de.artifacts.purplekit;

import java.util.Arrays;
import java.util.List;

public class PKPages extends PKObject {

    private final PKPage[] pages;

    public PKPages(PKPage[] pages) {
        this.pages = pages;
    }

    public List<PKPage> getPages() {
        return Arrays.asList(pages);
    }

    public int getCount() {
        return pages.length;
    }

    public PKPage findPageByAlias(String alias) {
        for (PKPage page : pages) {
            if (alias != null && alias.equals(page.getAlias())) {
                return page;
            }
        }
        return null;
    }
}
