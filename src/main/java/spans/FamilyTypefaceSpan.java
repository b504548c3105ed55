/*
 * Applies one fixed Typeface to a text range for both measuring and drawing, so the widths
 * computed at layout match what is drawn.
 */
package spans;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

/**
 * A CSS font-family whose typeface was loaded from the package's fonts.
 */
public class FamilyTypefaceSpan extends TypefaceSpan {

    private final Typeface typeface;

    /**
     * The family name goes only to the superclass; both overrides give the paint the stored
     * typeface without calling super.
     */
    public FamilyTypefaceSpan(final String family, final Typeface typeface) {
        super(family);
        this.typeface = typeface;
    }

    @Override
    public void updateDrawState(final TextPaint paint) {
        paint.setTypeface(typeface);
    }

    @Override
    public void updateMeasureState(final TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
