package layout;

import android.content.Context;

/**
 * Fills the container: the contents are scaled so that they cover the whole available space.
 */
public class FitContainerLayout extends FitInsideLayout {

    @Override
    public float computeScale(Context context, int width, int height, int minWidth, int minHeight, int availableWidth, int availableHeight) {
        return Math.max(ratio(availableWidth, width), ratio(availableHeight, height));
    }
}
