package spans;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

/**
 * A CSS line-height in em: a multiple of the line's font height.
 */
public class LineHeightEmSpan implements LineHeightSpan {

    private final float lineHeight;

    public LineHeightEmSpan(final float lineHeight) {
        this.lineHeight = lineHeight;
    }

    @Override
    public void chooseHeight(final CharSequence text, final int start, final int end, final int spanstartv, final int lineHeightBefore,
            final Paint.FontMetricsInt fm) {
        LineHeights.apply(fm, Math.round((fm.descent - fm.ascent) * lineHeight));
    }
}
