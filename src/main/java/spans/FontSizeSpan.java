package spans;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * A CSS font-size in pixels of the content, times the scale the text is shown at.
 */
public class FontSizeSpan extends MetricAffectingSpan {

    private final float size;

    private final float scale;

    public FontSizeSpan(final float size, final float scale) {
        this.size = size;
        this.scale = scale;
    }

    @Override
    public void updateDrawState(final TextPaint paint) {
        paint.setTextSize(size * scale);
    }

    @Override
    public void updateMeasureState(final TextPaint paint) {
        paint.setTextSize(size * scale);
    }
}
