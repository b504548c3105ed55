package app.html.spans;

/**
 * A span collected while converting markup, with the range and flags it is set with once the text is complete.
 */
final class SpanEntry {

    private final int start;

    private final int end;

    private final int flags;

    private final Object span;

    SpanEntry(final int start, final int end, final int flags, final Object span) {
        this.start = start;
        this.end = end;
        this.flags = flags;
        this.span = span;
    }

    int getStart() {
        return start;
    }

    int getEnd() {
        return end;
    }

    int getFlags() {
        return flags;
    }

    Object getSpan() {
        return span;
    }

    @Override
    public String toString() {
        return "SpanEntry{" + "start=" + start + ", end=" + end + ", span=" + span + '}';
    }
}
