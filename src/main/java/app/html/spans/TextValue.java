/*
 * Holds one mutable string, with equality and hash code based only on that string; two null values
 * count as equal.
 */
package app.html.spans;

public class TextValue {

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final TextValue that = (TextValue) o;
        return value != null ? value.equals(that.value) : that.value == null;
    }

    @Override
    public int hashCode() {
        // A null value hashes to 0, consistent with equals.
        return value != null ? value.hashCode() : 0;
    }
}
