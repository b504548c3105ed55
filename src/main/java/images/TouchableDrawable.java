package images;

import android.graphics.Rect;

/**
 * A drawable that tells whether it shows anything inside a rect (in its own pixels), so that taps on its
 * transparent parts can pass through to the widgets below.
 */
public interface TouchableDrawable {

    /**
     * Returning false lets a tap on that rect reach the widgets below.
     */
    boolean hasContentIn(Rect rect);
}
