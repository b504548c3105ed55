/*
 * Holds a name and a dotted version string, which default to "unknown" and "0.0.0", and orders
 * versions numerically part by part. Equality and hash code use both fields.
 */
package com.raltalor.purple.storytellingengine.android.widget;

public class IssuePagerConfiguration {

    private String version = "0.0.0";

    private String name = "unknown";

    /**
     * Skips the leading parts that are equal as strings, then compares the first differing part as
     * an integer, so "1.2.3" against "1.10" gives -1. If one list runs out first, the longer one
     * ranks higher, so "1.2" against "1.2.0" gives -1. A non-numeric part that differs throws
     * NumberFormatException.
     */
    public int compareVersion(String version) {
        String[] thisParts = this.version.split("\\.");
        String[] thatParts = version.split("\\.");
        int i;
        for (i = 0; i < thisParts.length && i < thatParts.length && thisParts[i].equals(thatParts[i]); i++) {
        }
        if (i < thisParts.length && i < thatParts.length) {
            int diff = Integer.valueOf(thisParts[i]).compareTo(Integer.valueOf(thatParts[i]));
            return Integer.signum(diff);
        } else {
            return Integer.signum(thisParts.length - thatParts.length);
        }
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        IssuePagerConfiguration that = (IssuePagerConfiguration) o;

        if (version != null ? !version.equals(that.version) : that.version != null) {
            return false;
        }

        return name != null ? name.equals(that.name) : that.name == null;
    }

    @Override
    public int hashCode() {
        int result = version != null ? version.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        return result;
    }
}
