// Stand-in for de.artifacts.purplekit.PKTOCEntry (the maker's PurpleKit model, not available): one entry of a
// content package's table of contents, pointing at a page.
package de.artifacts.purplekit;

import android.net.Uri;

public class PKTOCEntry extends PKObject {

    private String alias;
    private PKPage page;
    private String section;
    private String title;
    private String shortTitle;
    private String teaser;
    private Uri thumbnailURL;
    private boolean placeholder;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public PKPage getPage() {
        return page;
    }

    public void setPage(PKPage page) {
        this.page = page;
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public String getTeaser() {
        return teaser;
    }

    public void setTeaser(String teaser) {
        this.teaser = teaser;
    }

    public Uri getThumbnailURL() {
        return thumbnailURL;
    }

    public void setThumbnailURL(Uri thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(Boolean placeholder) {
        this.placeholder = placeholder;
    }
}
