/*
 * Scales the contents to fit whole inside the available space and centres them.
 */
package layout;

import android.content.Context;
import android.view.Gravity;

import com.raltalor.purple.storytellingengine.android.widget.stage.StageController;

/**
 * Shows the whole contents inside the screen, centred.
 */
public class FitInsideLayout extends LayoutMode2 {

    @Override
    public float computeScale(Context context, int width, int height, int minWidth, int minHeight, int availableWidth, int availableHeight) {
        // Uses the smaller ratio so neither side overflows. Contents of 1000×500 in a 500×500
        // space give min(0.5, 1.0) = 0.5, or 500×250. ratio returns 1 when a size is zero.
        return Math.min(ratio(availableWidth, width), ratio(availableHeight, height));
    }

    @Override
    public int getGravity(final StageController stage) {
        return Gravity.CENTER;
    }
}
