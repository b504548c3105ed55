package com.raltalor.purple.storytellingengine.android.widget.pdf;

import com.raltalor.purple.storytellingengine.android.widget.STWidget;

/**
 * Model of a PDF page widget: the PDF file, the page shown, and the widget that stands in as its thumbnail.
 */
public class PdfWidget extends STWidget {

    private String contentUrl;

    private boolean generateThumbnail;

    private String thumbnailWidgetId;

    private int pageIndex;

    @Override
    public String getType() {
        return "pdf";
    }

    public String getSource() {
        return contentUrl;
    }

    public void setContentUrl(final String contentUrl) {
        this.contentUrl = contentUrl;
    }

    /**
     * @return whether the page is rendered in place of the widget it references
     */
    public boolean isEnabled() {
        return generateThumbnail;
    }

    public void setGenerateThumbnail(final boolean generateThumbnail) {
        this.generateThumbnail = generateThumbnail;
    }

    /**
     * @return the id of the widget that shows this page's thumbnail
     */
    public String getReferenceId() {
        return thumbnailWidgetId;
    }

    public void setThumbnailWidgetId(final String thumbnailWidgetId) {
        this.thumbnailWidgetId = thumbnailWidgetId;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(final int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public boolean equals(final Object o) {
        if (!super.equals(o)) return false;
        final PdfWidget that = (PdfWidget) o;
        return generateThumbnail == that.generateThumbnail && pageIndex == that.pageIndex
                && (contentUrl != null ? contentUrl.equals(that.contentUrl) : that.contentUrl == null)
                && (thumbnailWidgetId != null ? thumbnailWidgetId.equals(that.thumbnailWidgetId) : that.thumbnailWidgetId == null);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (contentUrl != null ? contentUrl.hashCode() : 0);
        result = 31 * result + (generateThumbnail ? 1 : 0);
        result = 31 * result + (thumbnailWidgetId != null ? thumbnailWidgetId.hashCode() : 0);
        result = 31 * result + pageIndex;
        return result;
    }
}
