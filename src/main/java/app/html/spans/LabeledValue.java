/*
 * Carries a label and a value on top of a SignalOutput, with equality and hash code defined over
 * the inherited id plus both strings.
 */
package app.html.spans;

import com.raltalor.purple.storytellingengine.android.widget.SignalOutput;

public class LabeledValue extends SignalOutput {

    private String label;

    private String value;

    /**
     * Two instances are equal only when they have exactly the same class and matching id, label
     * and value, where null matches only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final LabeledValue that = (LabeledValue) o;
        if (id != null ? !id.equals(that.id) : that.id != null) {
            return false;
        }
        if (label != null ? !label.equals(that.label) : that.label != null) {
            return false;
        }
        return value != null ? value.equals(that.value) : that.value == null;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        // Combines the same three fields as equals, so equal objects always hash alike.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        result = 31 * result + (value != null ? value.hashCode() : 0);
        return result;
    }

    public String getLabel() {
        return label;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
