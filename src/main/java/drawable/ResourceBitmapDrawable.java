package drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import app.storytelling.util.VideoThumbnails;

import images.TouchableDrawable;

/**
 * A decoded image of a widget: touchable where its pixels are not fully transparent.
 */
public class ResourceBitmapDrawable extends BitmapDrawable implements TouchableDrawable {

    public ResourceBitmapDrawable(final Resources resources, final Bitmap bitmap) {
        super(resources, bitmap);
    }

    @Override
    public boolean hasContentIn(final Rect rect) {
        return !VideoThumbnails.isFullyTransparent(getBitmap(), rect);
    }
}
