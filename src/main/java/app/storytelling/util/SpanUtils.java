package app.storytelling.util;

import android.text.Spanned;

import java.util.Arrays;

/**
 * Utility class implementing {@link Spanned} helper methods.
 */
public final class SpanUtils {

  private SpanUtils() {
  }

  /**
   * Returns an array of spans filtered by the specified type, sorted by starting position.
   * <p>
   * Spans with the same start are ordered by descending end position.
   * </p>
   */
  public static <T> T[] getSortedSpans(final Spanned text, final int start, final int end, final Class<T> type) {
    final T[] spans = text.getSpans(start, end, type);
    Arrays.sort(spans, (one, other) -> compareSpans(text, one, other));
    return spans;
  }

  private static int compareSpans(final Spanned text, final Object one, final Object other) {
    final int a = Integer.valueOf(text.getSpanStart(one)).compareTo(text.getSpanStart(other));
    // Ends are compared in reverse, so a span that encloses another with the same start sorts
    // first. For example, (0,10) comes before (0,4).
    return a != 0 ? a : Integer.valueOf(text.getSpanEnd(other)).compareTo(text.getSpanEnd(one));
  }
}
