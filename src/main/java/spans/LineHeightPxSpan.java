package spans;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

/**
 * A CSS line-height in pixels of the content, times the scale the text is shown at.
 */
public class LineHeightPxSpan implements LineHeightSpan {

    private final int lineHeight;

    private final float scale;

    public LineHeightPxSpan(final int lineHeight, final float scale) {
        this.lineHeight = lineHeight;
        this.scale = scale;
    }

    @Override
    public void chooseHeight(final CharSequence text, final int start, final int end, final int spanstartv, final int lineHeightBefore,
            final Paint.FontMetricsInt fm) {
        LineHeights.apply(fm, Math.round(lineHeight * scale));
    }
}
