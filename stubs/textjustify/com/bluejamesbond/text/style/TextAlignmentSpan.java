package com.bluejamesbond.text.style;

import android.text.Layout;
import android.text.style.AlignmentSpan;

/**
 * Stand-in for TextJustify-Android's paragraph alignment spans: the alignment a paragraph is laid out with.
 */
public abstract class TextAlignmentSpan implements AlignmentSpan {

    @Override
    public Layout.Alignment getAlignment() {
        return Layout.Alignment.ALIGN_NORMAL;
    }
}
