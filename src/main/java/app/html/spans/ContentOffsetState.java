/*
 * Holds one span value's content offset range and its current position, and writes them to an
 * expression engine. Callers set min, max and the absolute offset, then call
 * computeContentOffsetRel before writeTo. Otherwise writeTo publishes whatever relative value was
 * computed last, or 0 if it was never computed.
 */
package app.html.spans;

import com.raltalor.purple.storytellingengine.android.widget.ExpressionBinding;
import com.raltalor.purple.storytellingengine.android.widget.SignalOutput;
import com.raltalor.purple.storytellingengine.android.widget.StateOutput;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ContentOffsetState extends StateOutput {

    private static final Logger LOG = LoggerFactory.getLogger(ContentOffsetState.class);

    private float contentOffsetMin;

    private float contentOffsetMax;

    private float contentOffsetRel;

    private float contentOffsetAbs;

    public ContentOffsetState(SignalOutput spanValueModel) {
        super(spanValueModel);
    }

    @Override
    public void writeTo(ExpressionBinding engine) {
        // Each field is published under a variable name equal to the field's name, so expressions
        // can read all four values.
        engine.setVariable("contentOffsetMin", contentOffsetMin);
        engine.setVariable("contentOffsetMax", contentOffsetMax);
        engine.setVariable("contentOffsetRel", contentOffsetRel);
        engine.setVariable("contentOffsetAbs", contentOffsetAbs);
    }

    public void computeContentOffsetRel() {
        // Maps the absolute offset onto the min..max range, for example min 100, max 300 and abs
        // 200 give (200-100)/(300-100) = 0.5. With max equal to min, float division yields NaN or
        // an infinity rather than throwing.
        contentOffsetRel = (contentOffsetAbs - contentOffsetMin) / (contentOffsetMax - contentOffsetMin);
    }

    public float getContentOffsetRel() {
        return contentOffsetRel;
    }

    public void setContentOffsetAbs(float contentOffsetAbs) {
        this.contentOffsetAbs = contentOffsetAbs;
    }

    public void setContentOffsetMax(float contentOffsetMax) {
        this.contentOffsetMax = contentOffsetMax;
    }

    public void setContentOffsetMin(float contentOffsetMin) {
        this.contentOffsetMin = contentOffsetMin;
    }
}
