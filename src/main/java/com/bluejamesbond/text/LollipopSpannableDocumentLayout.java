/*
 * Builds a text layout in which a line ending in a soft hyphen gets a visible hyphen or, when its
 * last word cannot be split there, a forced line break before that word. getHyphenatedLayout
 * copies originalText, cuts it into paragraphs at the positions tokenize2 returns for '\n', and
 * works on each paragraph on its own on the ExecutorUtils scheduler. Each paragraph yields
 * ModificationOp edits already shifted into whole-text positions. The results are sorted back by
 * paragraph index through IndexedParagraphOps, flattened, and applied to the copy in that order
 * before the final layout is built.
 */
package com.bluejamesbond.text;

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

@SuppressWarnings("deprecation")
public class LollipopSpannableDocumentLayout extends SpannableDocumentLayout {

    public LollipopSpannableDocumentLayout(Context context, TextPaint textPaint,
                                           TextWidgetController widget, Listener listener) {
        super(context, textPaint, widget, listener);
    }

    /**
     * Blocks the calling thread in blockingGet until every paragraph has been processed, then
     * returns a layout of the edited copy at the given width.
     */
    @Override
    protected android.text.Layout getHyphenatedLayout(int width) {
        final SpannableStringBuilder newText;
        final TextPaint textPaint;

        // Works on a copy, so originalText keeps its soft hyphens and is never edited.
        newText = new SpannableStringBuilder(originalText);
        textPaint = (TextPaint) getPaint();

        // Short circuit
        if (newText.length() == 0) {
            return createStaticLayout(newText, textPaint, width);
        }

        // Runs before tokenizing, so the paragraph positions in tokens describe the same text that
        // the collected ops are later applied to.
        removeDuplicateSoftHyphens(newText);

        // Tokenize by \n
        List<Integer> tokens = tokenize2(newText, 0, newText.length(), '\n');

        // Push each token into a paragraph array
        List<SpannableStringBuilder> paragraphs = new ArrayList<>();
        {
            // Paragraph k spans [tokens[k-1], tokens[k]), starting from 0. That is why each op
            // below adds tokens.get(paragraphId - 1) to turn a paragraph-local position into a
            // whole-text one. For example, with tokens [5, 12], local position 3 of paragraph 1
            // becomes 8.
            int last = 0;

            for (Integer token : tokens) {
                paragraphs.add(SpannableStringBuilder.valueOf(newText.subSequence(last, token)));

                last = token;
            }
        }

        // Collect hyphenation ops in parallel
        List<ModificationOp> modificationOps = Flowable.fromIterable(paragraphs)
                .zipWith(Flowable.range(0, paragraphs.size()), (data, index) -> new IndexedParagraph(index, data)) // Pull (index, data) chunks
                .parallel()
                .runOn(ExecutorUtils.getScheduler()) // Run in parallel on the scheduler
                .map((paragraph) -> { // Begin the real work

                    /**
                     * The modifications below are assumed to be sorted in ascending order by the
                     * starting index.
                     */
                    List<ModificationOp> modifications = new ArrayList<>();

                    /**
                     * Grab the ID.
                     */
                    int paragraphId = paragraph.index;

                    /**
                     * Grab the Data.
                     */
                    SpannableStringBuilder paragraphData = new SpannableStringBuilder(paragraph.paragraph);

                    /**
                     * Current line of THE layout.
                     */
                    SpannableStringBuilder currentLine = new SpannableStringBuilder();

                    /**
                     * Trial line of THE layout.
                     */
                    SpannableStringBuilder trialLine = new SpannableStringBuilder();

                    /**
                     * Let's hyphenate and keep hyphenating until the textPaint agrees.
                     */
                    android.text.Layout layout = createStaticLayout(paragraphData, textPaint, width);
                    // getLineCount is re-read on every pass because layout is rebuilt after each
                    // edit, and an edit can move the following line breaks.
                    for (int i = 0; i < layout.getLineCount(); i++) {
                        // lineBeg is line i's start offset inside paragraphData, which is the
                        // current, already edited paragraph.
                        int lineBeg = layout.getLineStart(i);

                        /**
                         * If is last line of paragraph. If true, break - nothing much we can do.
                         */
                        CharSequence nextLine = getLine(layout, i + 1);
                        // The last line has nothing after it, so its trailing soft hyphen needs no
                        // break handling.
                        if (TextUtils.isEmpty(nextLine)) {
                            break;
                        }

                        /**
                         * Only a line that ends in a soft hyphen needs work.
                         */
                        CharSequence currLine = getLine(layout, i);

                        // currLineBeg and currLineEnd are positions inside currLine, not inside
                        // the paragraph. currLineBeg is later moved to the start of the line's
                        // last word.
                        int currLineBeg = 0;
                        int currLineEnd = currLine.length();

                        int currLineLen = currLineEnd - currLineBeg;

                        String currLineLastChar = currLine.charAt(currLineEnd - 1) + "";

                        /**
                         * Is good line.
                         */
                        if (!currLineLastChar.equals("\u00ad")) {
                            continue;
                        }

                        /**
                         * Trivial hyphenation.
                         */
                        currentLine.clear();
                        currentLine.append(currLine);
                        // First attempt: keep the whole line and only turn its trailing soft
                        // hyphen into '-'.
                        currentLine.replace(currentLine.length() - 1, currentLine.length(), "-", 0, 1);

                        /**
                         * SUCCESS! The line fits with the hyphen. Integrate state back into
                         * paragraph data.
                         */
                        if (SpannableDocumentLayout.fitsInLine(currentLine, textPaint, width)) {
                            // lineBeg + currLineLen - 1 is the trailing soft hyphen's position in
                            // the paragraph. For example, a line starting at 20 with length 10 has
                            // its hyphen swapped at 29.
                            paragraphData.replace(lineBeg + currLineLen - 1, lineBeg + currLineLen,
                                    "-", 0, SpannableDocumentLayout.HYPHEN_LENGTH);

                            /* Capture the modification to edit the text efficiently */
                            {
                                /* Get offset */
                                int offset = (paragraphId > 0) ? tokens.get(paragraphId - 1) : 0;

                                // With a paragraph offset of 100, lineBeg 20 and length 10, start
                                // is 130, so the op replaces the one character [129, 130).
                                int start = offset + (lineBeg + currLineLen);
                                int end = start;

                                modifications.add(ModificationOp.replace(start - 1, end, "-"));
                            }

                            // Rebuild
                            layout = createStaticLayout(paragraphData, textPaint, width);
                        } else {
                            /*
                             * Get the last word and only process that.
                             */
                            CharSequence substring;

                            {
                                // Get last space
                                int beg = TextUtils.lastIndexOf(currLine, ' ');

                                // The last word runs from just past the last space up to, but not
                                // including, the trailing soft hyphen.
                                substring = currLine.subSequence(Math.max(0, beg) + 1, currLineEnd - 1);

                                // currLineBeg now marks where that word starts within currLine;
                                // the trial positions and the newline insertion below are measured
                                // from it.
                                currLineBeg = currLineBeg + Math.max(0, beg) + 1;
                            }

                            /*
                             * Soft hyphen positions inside the last word
                             */
                            List<Integer> trialTokens = tokenize2(substring, 0, substring.length(), '\u00ad');

                            // If the word contains soft hyphens, try to break at one of them.
                            // Otherwise push the whole word onto the next line.
                            if (!trialTokens.isEmpty()) {
                                /*
                                 * Create every substring combination + hyphen
                                 */
                                for (int idx = trialTokens.size() - 1; idx >= 0; idx--) {
                                    // Candidates are tried from the last soft hyphen backwards, so
                                    // the first one that fits leaves the most text on this line.
                                    currLineEnd = currLineBeg + trialTokens.get(idx) + 1;

                                    substring = currLine.subSequence(0, currLineEnd);

                                    // Reset trial line
                                    trialLine.clear();
                                    // The trial line is the line cut just past the candidate, with
                                    // that last character swapped for '-'.
                                    trialLine.append(substring);
                                    {
                                        // Append hyphen
                                        trialLine.replace(trialLine.length() - 1, trialLine.length(),
                                                "-", 0, SpannableDocumentLayout.HYPHEN_LENGTH);
                                    }

                                    /* SUCCESS! We can clearly hyphenate here! */
                                    if (SpannableDocumentLayout.fitsInLine(trialLine, textPaint, width)) {
                                        //	Add trivial hyphenation to the original document
                                        paragraphData.replace(lineBeg + currLineEnd - 1, lineBeg + currLineEnd,
                                                "-", 0, SpannableDocumentLayout.HYPHEN_LENGTH);

                                        // ADD MODIFICATION OP
                                        {
                                            /* Get offset */
                                            int offset = (paragraphId > 0) ? tokens.get(paragraphId - 1) : 0;

                                            /* Get start and end positions */
                                            int start = offset + (lineBeg + currLineEnd);
                                            // Same single-character op as the whole-line case: it
                                            // replaces [start - 1, start) with '-'.
                                            int end = start;

                                            modifications.add(ModificationOp.replace(start - 1, end, "-"));
                                        }

                                        // Rebuild
                                        layout = createStaticLayout(paragraphData, textPaint, width);

                                        // Only one edit per line; the rebuilt layout decides what
                                        // the following lines look like.
                                        break;
                                    }
                                }
                            } else // No hyphens and the word doesn't fit - we just need to shift to a newline
                            {
                                /*
                                 * INSERT A NEW LINE INTO THE ORIGINAL WITHOUT HYPHEN
                                 */
                                int modificationOffset = (paragraphId > 0) ? tokens.get(paragraphId - 1) : 0;

                                // lineBeg + currLineBeg is the word's start in the paragraph. A
                                // newline inserted there moves the whole word to the next line.
                                paragraphData.replace(lineBeg + currLineBeg, lineBeg + currLineBeg,
                                        TextConstants.NEWLINE, 0, TextConstants.NEWLINE.length());


                                {
                                    // ADD MODIFICATION OP
                                    {
                                        /* Get offset */
                                        int offset = modificationOffset;

                                        int start = offset + (lineBeg + currLineBeg);
                                        int end = start;

                                        // start == end makes this op a pure insertion.
                                        modifications.add(ModificationOp.replace(start, end, TextConstants.NEWLINE));
                                    }

                                    /*
                                     * Drop the trailing soft hyphen, which the inserted newline
                                     * shifted by one.
                                     */
                                    {
                                        // The trailing soft hyphen was at lineBeg + currLineLen -
                                        // 1. The newline inserted before it moves it to lineBeg +
                                        // currLineLen, so [start, start + 1) is removed. For
                                        // example, with lineBeg 0, word start 6 and length 11, the
                                        // soft hyphen moves from 10 to 11.
                                        int start = lineBeg + currLineLen;
                                        int end = start + 1;

                                        paragraphData.replace(start, end, "", 0, 0);

                                        // The global op uses the shifted position. That is correct
                                        // only because this op is applied after the newline
                                        // insertion recorded just before it.
                                        modifications.add(ModificationOp.replace(modificationOffset + end - 1,
                                                modificationOffset + end, ""));
                                    }
                                }

                                // Rebuild
                                layout = createStaticLayout(paragraphData, textPaint, width);
                            }
                        }
                    }

                    /**
                     * End Algorithm, Return result.
                     */
                    return new IndexedParagraphOps(paragraph.index, modifications);
                }).sequential()
                .sorted((first, second) -> Integer.valueOf(first.index).compareTo(second.index))
                .concatMap(ops -> Flowable.fromIterable(ops.ops))
                .toList()
                .blockingGet();

        /**
         * Apply edits to the original in paragraph order.
         */
        for (ModificationOp op : modificationOps) {
            // Ops must be applied in the collected order. Each paragraph's positions assume the
            // edits listed before it within that paragraph have already happened.
            newText.replace(op.start, op.end, op.text, 0, op.text.length());
        }

        /*
         * Make sure the text ends with a newline
         */
        final int end = newText.length();

        // Safe to index end - 1 because the text was non-empty at the short circuit.
        if (newText.charAt(end - 1) != '\n') {
            newText.replace(end, end, TextConstants.NEWLINE, 0, TextConstants.NEWLINE.length());
        }

        return createStaticLayout(newText, textPaint, width);
    }

    /**
     * Text edits collected for one paragraph.
     */
    protected static class IndexedParagraphOps {
        /**
         * index is the paragraph's position in split order; it is used only for sorting the
         * parallel results back into order.
         */
        int index;
        List<ModificationOp> ops;

        public IndexedParagraphOps(int index, List<ModificationOp> ops) {
            this.index = index;
            // The list is copied, so later changes to the caller's list do not alter the stored
            // ops.
            this.ops = new ArrayList<>(ops);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            IndexedParagraphOps that = (IndexedParagraphOps) o;

            if (index != that.index) return false;
            return ops != null ? ops.equals(that.ops) : that.ops == null;
        }

        @Override
        public int hashCode() {
            int result = index;
            result = 31 * result + (ops != null ? ops.hashCode() : 0);
            return result;
        }
    }

    /**
     * A paragraph together with its position in the text.
     */
    protected static class IndexedParagraph {
        /**
         * Pairs a paragraph with its split-order index so the index survives the unordered
         * parallel stage.
         */
        int index;
        SpannableStringBuilder paragraph;

        public IndexedParagraph(int index, SpannableStringBuilder paragraph) {
            this.index = index;
            this.paragraph = paragraph;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            IndexedParagraph that = (IndexedParagraph) o;

            if (index != that.index) return false;
            return paragraph != null ? paragraph.equals(that.paragraph) : that.paragraph == null;
        }

        @Override
        public int hashCode() {
            int result = index;
            result = 31 * result + (paragraph != null ? paragraph.hashCode() : 0);
            return result;
        }
    }

    /**
     * Replacement of the range [start, end) with text.
     */
    protected static class ModificationOp {
        /**
         * start == end means an insertion, and an empty text means a deletion; both forms are used
         * by getHyphenatedLayout.
         */
        int start;
        int end;
        String text;

        public static ModificationOp replace(int start, int end, String text) {
            ModificationOp op = new ModificationOp();

            op.start = start;
            op.end = end;
            op.text = text;

            return op;
        }
    }
}
