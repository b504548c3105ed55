package layout;

import android.content.Context;

/**
 * Fits the contents to the width of the screen, but not wider than their minimum width allows.
 */
public class DefaultLayout extends LayoutMode2 {

    @Override
    public float computeScale(Context context, int width, int height, int minWidth, int minHeight, int availableWidth, int availableHeight) {
        final float scale = ratio(availableWidth, width);
        if (minWidth > 0 && width * scale < minWidth) {
            return ratio(minWidth, width);
        }
        return scale;
    }
}
