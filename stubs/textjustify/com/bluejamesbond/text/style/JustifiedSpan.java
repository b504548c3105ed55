package com.bluejamesbond.text.style;

import android.text.Layout;

/**
 * Stand-in for TextJustify-Android's justified paragraph alignment.
 */
public class JustifiedSpan extends TextAlignmentSpan {

    @Override
    public Layout.Alignment getAlignment() {
        return Layout.Alignment.ALIGN_NORMAL;
    }
}
