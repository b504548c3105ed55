/*
 * Builds a hyphenated layout by looking ahead one line: the first word of the next line is pulled
 * back onto the current line up to the furthest soft hyphen that still fits. That soft hyphen
 * becomes "-\n", a hyphen followed by a hard break. Paragraphs split at tokenize2's '\n' positions
 * are processed in parallel on the ExecutorUtils scheduler. Each paragraph returns positions in
 * the unedited text, which are sorted by paragraph index and applied to a copy of originalText
 * with a running shift. All remaining soft hyphens are stripped at the end. Layouts use
 * StaticLayout.Builder with platform hyphenation off and simple line breaking.
 */
package com.bluejamesbond.text;

import android.util.Pair;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;

import app.html.spans.TextConstants;
import app.html.spans.TextWidgetController;

import executor.ExecutorUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Flowable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OreoSpannableDocumentLayout extends SpannableDocumentLayout {

    private final static Logger LOG = LoggerFactory.getLogger(OreoSpannableDocumentLayout.class);

    public OreoSpannableDocumentLayout(Context context, TextPaint textPaint,
                                       TextWidgetController widget, Listener listener) {
        super(context, textPaint, widget, listener);
    }

    private static android.text.StaticLayout createStaticLayoutOreo(SpannableStringBuilder text,
                                                                    TextPaint textPaint, int width) {
        android.text.StaticLayout.Builder builder = android.text.StaticLayout.Builder.obtain(text, 0,
                text.length(), textPaint, width);
        builder.setHyphenationFrequency(android.text.Layout.HYPHENATION_FREQUENCY_NONE);
        builder.setBreakStrategy(android.text.Layout.BREAK_STRATEGY_SIMPLE);

        return builder.build();
    }

    /**
     * A text fits when laying it out at width gives exactly one line.
     */
    private static boolean fitsInLineOreo(SpannableStringBuilder text, TextPaint textPaint, int width) {
        return createStaticLayoutOreo(text, textPaint, width).getLineCount() == 1;
    }

    @Override
    protected android.text.Layout getHyphenatedLayout(int width) {
        final SpannableStringBuilder newText;
        final TextPaint textPaint;

        newText = new SpannableStringBuilder(originalText);
        textPaint = (TextPaint) getPaint();

        // Short circuit
        if (newText.length() == 0) {
            return createStaticLayoutOreo(newText, textPaint, width);
        }

        removeDuplicateSoftHyphens(newText);

        {
            // Tokenize by \n
            List<Integer> tokens = tokenize2(newText, 0, newText.length(), '\n');

            // Push each token into a paragraph array
            List<SpannableStringBuilder> paragraphs = new ArrayList<>();
            {
                int last = 0;

                for (Integer token : tokens) {
                    // Each paragraph keeps its terminating character and ends just past the token.
                    // The end is clamped so a token at the very end of the text does not run past
                    // its length.
                    final int index = Math.min(token+1, newText.length());
                    paragraphs.add(SpannableStringBuilder.valueOf(newText.subSequence(last, index)));

                    last = index;
                }
            }

            // Collect offsets to replace
            List<Integer> offsets = Flowable.fromIterable(paragraphs)
                    .zipWith(Flowable.range(0, paragraphs.size()), Pair::create)
                    .parallel()
                    .runOn(ExecutorUtils.getScheduler())
                    .map((pair) -> {
                        List<Integer> localOffsets = new ArrayList<>();

                        Integer index = pair.second;
                        SpannableStringBuilder paragraphData = new SpannableStringBuilder(pair.first);

                        /* Print text */
                        android.text.Layout layout = createStaticLayoutOreo(paragraphData, textPaint, width);

                        // Number of line breaks inserted into this paragraph so far
                        int insertedBreaks = 0;

                        for (int i = 0; i < layout.getLineCount(); i++) {
                            int lineBeg = i + 1;

                            /**
                             * If is last line of paragraph. If true, break - nothing much we can do.
                             */
                            CharSequence nextLine = getLine(layout, lineBeg);
                            if (TextUtils.isEmpty(nextLine)) {
                                break;
                            }

                            /**
                             * Begin algorithm for hyphenation - left to right greedy search.
                             */
                            {
                                // Space positions in the next line, ignoring its last character.
                                // If there are none, the line is skipped.
                                List<Integer> tokens2 = tokenize2(nextLine, 0,
                                        nextLine.length() - 1, ' ');

                                if (tokens2.isEmpty()) {
                                    continue;
                                }

                                // Get substring
                                CharSequence substring = nextLine.subSequence(0, tokens2.get(0));

                                // Soft hyphen positions in the next line's first word. A split is
                                // tried only when there are at least two.
                                List<Integer> trialTokens = tokenize2(substring, 0, substring.length() - 1,
                                        '\u00ad');
                                int trialPointer = -1;

                                // If more than one, there are at least 2 hyphenation
                                // points in the first token.
                                if (trialTokens.size() > 1) {

                                    int lineOffset = layout.getLineStart(i);
                                    int lineOffsetEnd = layout.getLineEnd(i);

                                    SpannableStringBuilder currentLine = new SpannableStringBuilder();

                                    // Loop until the last token or until the line no longer fits
                                    for (int t = 0; t < trialTokens.size(); t++) {
                                        // Get offset
                                        int offset2 = trialTokens.get(t);

                                        // Begin substring from <lineOffset> to end offset
                                        currentLine.clear();
                                        currentLine.append(paragraphData.subSequence(lineOffset, lineOffsetEnd + offset2 + 1));
                                        // Add hyphen
                                        {
                                            int l = currentLine.length();
                                            currentLine.replace(l-1, l, "-");
                                        }

                                        // REMOVE ALL SOFT HYPHENS
                                        removeSoftHyphens(currentLine, 0, currentLine.length());

                                        // Can fit?
                                        if (!fitsInLineOreo(currentLine, textPaint, width)) {
                                            break;
                                        }

                                        trialPointer = lineOffsetEnd + offset2;
                                    }

                                    if (trialPointer != -1) {

                                        // REPLACE CHARACTER WITH HYPHEN
                                        paragraphData.replace(trialPointer, trialPointer + 1, "-\n");

                                        // Offset in the whole text, without the line breaks inserted before it
                                        localOffsets.add(((index > 0) ? tokens.get(index - 1) + 1 : 0)
                                                + trialPointer - insertedBreaks);
                                        insertedBreaks++;

                                        layout = createStaticLayoutOreo(paragraphData, textPaint, width);
                                    }
                                }
                            }
                        }

                        return new Pair<>(pair.second, localOffsets);
                    })
                    .sequential()
                    .sorted((first, second) -> first.first.compareTo(second.first))
                    .concatMap((pair) -> Flowable.fromIterable(pair.second))
                    .toList()
                    .blockingGet();

            int l = offsets.size();

            // offset counts the "-\n" replacements already made, since each one lengthens the text
            // by one. For example, positions [10, 30] are replaced at 10 and then at 31.
            int offset = 0;

            for (int i = 0; i < l; i++) {
                final Integer offset2 = offsets.get(i);

                newText.replace(offset2 + offset, offset2 + offset + 1, "-\n");

                offset = offset + 1;
            }

            // Runs only after every replacement, because the collected positions count the soft
            // hyphens that are still in the text.
            removeSoftHyphens(newText, 0, newText.length());
        }


        /*
         * Make sure the text ends with a newline
         */
        final int end = newText.length();

        // Safe to index end - 1 because empty text returned at the short circuit.
        if (newText.charAt(end - 1) != '\n') {
            newText.append(TextConstants.NEWLINE);
        }

        return createStaticLayoutOreo(newText, textPaint, width);
    }
}
