/*
 * Sets the Paint's letter spacing, in em, for both measuring and drawing, so layout widths match
 * the drawn text.
 */
package spans;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * A CSS letter-spacing in em.
 */
public class LetterSpacingSpan extends MetricAffectingSpan {

    private final float letterSpacing;

    /**
     * Example: 0.05 on 20 px text adds 1 px per letter.
     */
    public LetterSpacingSpan(final float letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    @Override
    public void updateDrawState(final TextPaint paint) {
        paint.setLetterSpacing(letterSpacing);
    }

    @Override
    public void updateMeasureState(final TextPaint paint) {
        paint.setLetterSpacing(letterSpacing);
    }
}
