package com.bluejamesbond.text.style;

import android.text.Layout;

/**
 * Stand-in for TextJustify-Android's right paragraph alignment.
 */
public class RightSpan extends TextAlignmentSpan {

    @Override
    public Layout.Alignment getAlignment() {
        return Layout.Alignment.ALIGN_OPPOSITE;
    }
}
