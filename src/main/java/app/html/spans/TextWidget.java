/*
 * Model for a text frame widget. It stores the markup text, the scrolling options, the fading-edge
 * and hyphenation flags, a scale, and two ordered lists: named span markers and labeled span
 * values (blocks). A controller reads these through getters. The lists are only appended to here
 * and are handed out as read-only views. equals and hashCode cover every field plus the superclass
 * state, so models with the same content compare equal and hash alike.
 */
package app.html.spans;

import com.raltalor.purple.storytellingengine.android.widget.ActionWidget;
import com.raltalor.purple.storytellingengine.android.widget.stage.ScrollingOptions;
import com.raltalor.purple.storytellingengine.android.widget.text.TextMarker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TextWidget extends ActionWidget {

    private static final Logger LOG = LoggerFactory.getLogger(TextWidget.class);

    /**
     * The text is wrapped in a TextValue, and setText and getText delegate to it, so comparisons
     * go through TextValue's own equals.
     */
    private TextValue text = new TextValue();

    private ScrollingOptions scrollingOptions;

    private List<TextMarker> spans = new ArrayList<>();

    private final List<LabeledValue> blocks = new ArrayList<>();

    private boolean verticalFadingEdgeEnabled;

    private boolean hyphenated;

    private float scale;

    @Override
    public String getType() {
        // Type key that identifies this model kind as a text frame.
        return "textFrame";
    }

    public void setScrollingOptions(ScrollingOptions scrollingOptions) {
        this.scrollingOptions = scrollingOptions;
    }

    public void setText(String text) {
        this.text.setValue(text);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        TextWidget that = (TextWidget) o;

        if (hyphenated != that.hyphenated) return false;
        if (verticalFadingEdgeEnabled != that.verticalFadingEdgeEnabled) return false;
        // Float.compare treats 0.0f and -0.0f as different, so two widgets that differ only in the
        // sign of a zero scale are unequal.
        if (Float.compare(that.scale, scale) != 0) return false;
        if (text != null ? !text.equals(that.text) : that.text != null) return false;
        if (scrollingOptions != null ? !scrollingOptions.equals(that.scrollingOptions) : that.scrollingOptions != null)
            return false;
        if (spans != null ? !spans.equals(that.spans) : that.spans != null) return false;
        return blocks != null ? blocks.equals(that.blocks) : that.blocks == null;

    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (scrollingOptions != null ? scrollingOptions.hashCode() : 0);
        result = 31 * result + (hyphenated ? 1 : 0);
        result = 31 * result + (verticalFadingEdgeEnabled ? 1 : 0);
        // Both 0.0f and -0.0f pass the != +0.0f test as false and hash to 0, which stays
        // consistent with equals because unequal objects may share a hash.
        result = 31 * result + (scale != +0.0f ? Float.floatToIntBits(scale) : 0);
        result = 31 * result + (spans != null ? spans.hashCode() : 0);
        result = 31 * result + (blocks != null ? blocks.hashCode() : 0);
        return result;
    }

    /**
     * Spans are kept in insertion order, and duplicates by name are not rejected.
     */
    public void addSpan(TextMarker span) {
        this.spans.add(span);
    }

    public void addBlock(LabeledValue spanValueModel) {
        this.blocks.add(spanValueModel);
    }

    /**
     * Linear scan in insertion order that returns the first span whose name equals id, or null
     * when none matches. With duplicate names the earlier-added span wins.
     */
    public TextMarker findSpan(String id) {
        for (TextMarker span : spans) {
            if (span.getName().equals(id)) {
                return span;
            }
        }
        return null;
    }

    public float getScale() {
        return scale;
    }

    public List<TextMarker> getSpans() {
        // Read-only view over the live list, so spans added later show up in it and callers cannot
        // modify it.
        return Collections.unmodifiableList(spans);
    }

    public ScrollingOptions getScrollingOptions() {
        return scrollingOptions;
    }

    public String getText() {
        return text.getValue();
    }

    /**
     * @return list of span values for this text
     */
    public List<LabeledValue> getBlocks() {
        return Collections.unmodifiableList(blocks);
    }

    public boolean isVerticalFadingEdgeEnabled() {
        return this.verticalFadingEdgeEnabled;
    }

    public boolean isHyphenated() {
        return this.hyphenated;
    }

    public void setVerticalFadingEdgeEnabled(boolean enabled) {
        this.verticalFadingEdgeEnabled = enabled;
    }

    public void setHyphenated(boolean hyphenated) {
        this.hyphenated = hyphenated;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }
}
