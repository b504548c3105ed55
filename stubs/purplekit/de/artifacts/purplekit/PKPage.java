// Stand-in for de.artifacts.purplekit.PKPage (the maker's PurpleKit model, not available): one page of a
// content package as its pages file describes it.
package de.artifacts.purplekit;

import android.net.Uri;

public class PKPage extends PKObject {

    private String alias;
    private Integer pageIndex;
    private Integer pageNumber;
    private String pageLabel;
    private String title;
    private String shortTitle;
    private Uri URL;
    private String UTI;
    private Uri thumbnailURL;
    private String contentsFitStrategy;
    private boolean placeholder;
    private boolean excludeFromPaging;
    private boolean showPurchaseSuggestion;
    private boolean sharingEnabled;
    private String sharingText;
    private Uri sharingURL;
    private String customData;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public Integer getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(Integer pageIndex) {
        this.pageIndex = pageIndex;
    }

    public Integer getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(Integer pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getPageLabel() {
        return pageLabel;
    }

    public void setPageLabel(String pageLabel) {
        this.pageLabel = pageLabel;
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

    public Uri getURL() {
        return URL;
    }

    public void setURL(Uri URL) {
        this.URL = URL;
    }

    public String getUTI() {
        return UTI;
    }

    public void setUTI(String UTI) {
        this.UTI = UTI;
    }

    public Uri getThumbnailURL() {
        return thumbnailURL;
    }

    public void setThumbnailURL(Uri thumbnailURL) {
        this.thumbnailURL = thumbnailURL;
    }

    public String getContentsFitStrategy() {
        return contentsFitStrategy;
    }

    public void setContentsFitStrategy(String contentsFitStrategy) {
        this.contentsFitStrategy = contentsFitStrategy;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(Boolean placeholder) {
        this.placeholder = placeholder;
    }

    public boolean isExcludeFromPaging() {
        return excludeFromPaging;
    }

    public void setExcludeFromPaging(Boolean excludeFromPaging) {
        this.excludeFromPaging = excludeFromPaging;
    }

    public boolean isShowPurchaseSuggestion() {
        return showPurchaseSuggestion;
    }

    public void setShowPurchaseSuggestion(Boolean showPurchaseSuggestion) {
        this.showPurchaseSuggestion = showPurchaseSuggestion;
    }

    public boolean isSharingEnabled() {
        return sharingEnabled;
    }

    public void setSharingEnabled(Boolean sharingEnabled) {
        this.sharingEnabled = sharingEnabled;
    }

    public String getSharingText() {
        return sharingText;
    }

    public void setSharingText(String sharingText) {
        this.sharingText = sharingText;
    }

    public Uri getSharingURL() {
        return sharingURL;
    }

    public void setSharingURL(Uri sharingURL) {
        this.sharingURL = sharingURL;
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }
}
