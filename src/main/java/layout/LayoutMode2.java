package layout;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import app.stage.Stage;

import com.raltalor.purple.storytellingengine.android.widget.stage.StageController;

/**
 * How the contents of a document are fitted into the screen ("contentsFitStrategy"): the size of the root
 * stage container, the scale of a stage or popup and the gravity of the root stage.
 */
public abstract class LayoutMode2 {

    /**
     * Adjusts a freshly parsed document before its controllers are created.
     */
    public void process(final Stage stage) {
    }

    public int computeWidth(final Context context, final int width, final int height, final int contentsWidth, final int contentsHeight) {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public int computeHeight(final Context context, final int width, final int height, final int contentsWidth, final int contentsHeight) {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    /**
     * The scale for contents of the given size (and minimum size) shown in the available space.
     */
    public abstract float computeScale(Context context, int width, int height, int minWidth, int minHeight, int availableWidth, int availableHeight);

    public int getGravity(final StageController stage) {
        return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
    }

    static float ratio(final int available, final int size) {
        return size > 0 && available > 0 ? (float) available / size : 1f;
    }
}
