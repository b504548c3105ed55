package spans;

import android.graphics.Paint;

final class LineHeights {

    private LineHeights() {
    }

    /**
     * Grows or shrinks the line below its baseline to the given height.
     */
    static void apply(final Paint.FontMetricsInt fm, final int height) {
        if (height <= 0) {
            return;
        }
        final int current = fm.descent - fm.ascent;
        fm.descent += height - current;
        fm.bottom = fm.descent;
    }
}
