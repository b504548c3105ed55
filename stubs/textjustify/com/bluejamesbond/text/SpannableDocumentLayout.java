package com.bluejamesbond.text;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;

import app.html.spans.TextWidgetController;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TextJustify-Android's layout of formatted (spanned) text: the version-specific subclasses hyphenate
 * the text with soft hyphens ({@link #getHyphenatedLayout(int)}), with the helpers given here.
 */
public class SpannableDocumentLayout extends IDocumentLayout {

    protected static final int HYPHEN_LENGTH = 1;

    private static final char SOFT_HYPHEN = '\u00ad';

    /**
     * Told by the layout about its text widget's text once it is laid out.
     */
    public interface Listener {
    }

    protected final TextWidgetController widget;

    protected final Listener listener;

    public SpannableDocumentLayout(final Context context, final TextPaint textPaint, final TextWidgetController widget,
            final Listener listener) {
        super(context, textPaint);
        this.widget = widget;
        this.listener = listener;
    }

    @Override
    protected Layout createLayout(final int width) {
        return getLayoutParams().isHyphenated() ? getHyphenatedLayout(width) : super.createLayout(width);
    }

    protected Layout getHyphenatedLayout(final int width) {
        final SpannableStringBuilder text = new SpannableStringBuilder(originalText);
        removeSoftHyphens(text, 0, text.length());
        return createStaticLayout(text, (TextPaint) getPaint(), width);
    }

    protected static boolean fitsInLine(final CharSequence text, final TextPaint textPaint, final int width) {
        return createStaticLayout(text, textPaint, width).getLineCount() == 1;
    }

    protected static CharSequence getLine(final Layout layout, final int line) {
        return layout.getText().subSequence(layout.getLineStart(line), layout.getLineEnd(line));
    }

    /**
     * @return the offsets just after each occurrence of the separator between start and end, and end itself when the
     * text there does not end with the separator
     */
    protected static List<Integer> tokenize(final CharSequence text, final int start, final int end, final char separator) {
        final List<Integer> tokens = new ArrayList<>();
        for (int i = start; i < end; i++) {
            if (text.charAt(i) == separator) {
                tokens.add(i + 1);
            }
        }
        if (tokens.isEmpty() || tokens.get(tokens.size() - 1) < end) {
            tokens.add(end);
        }
        return tokens;
    }

    protected static List<Integer> tokenize2(final CharSequence text, final int start, final int end, final char separator) {
        return tokenize(text, start, end, separator);
    }

    protected static void removeSoftHyphens(final SpannableStringBuilder text, final int start, final int end) {
        for (int i = Math.min(end, text.length()) - 1; i >= start; i--) {
            if (text.charAt(i) == SOFT_HYPHEN) {
                text.delete(i, i + 1);
            }
        }
    }

    protected static void removeDuplicateSoftHyphens(final SpannableStringBuilder text) {
        for (int i = text.length() - 1; i > 0; i--) {
            if (text.charAt(i) == SOFT_HYPHEN && text.charAt(i - 1) == SOFT_HYPHEN) {
                text.delete(i, i + 1);
            }
        }
    }
}
