package com.raltalor.purple.storytellingengine.android.widget.image;

import com.raltalor.purple.storytellingengine.android.widget.STWidget;

/**
 * Model of an image widget: the image's url (a file of the package or a web address).
 */
public class ImageWidget extends STWidget {

    private String url;

    @Override
    public String getType() {
        return "image";
    }

    public String getUrl() {
        return url;
    }

    public void setImageUrl(final String url) {
        this.url = url;
    }

    @Override
    public boolean equals(final Object o) {
        if (!super.equals(o)) return false;
        final ImageWidget that = (ImageWidget) o;
        return url != null ? url.equals(that.url) : that.url == null;
    }

    @Override
    public int hashCode() {
        return 31 * super.hashCode() + (url != null ? url.hashCode() : 0);
    }
}
