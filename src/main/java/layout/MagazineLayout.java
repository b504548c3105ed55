package layout;

import android.content.Context;

/**
 * Fills the width of the screen (the page scrolls vertically when it is taller than the screen).
 */
public class MagazineLayout extends LayoutMode2 {

    @Override
    public float computeScale(Context context, int width, int height, int minWidth, int minHeight, int availableWidth, int availableHeight) {
        return ratio(availableWidth, width);
    }
}
