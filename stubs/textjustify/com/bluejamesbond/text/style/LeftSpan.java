package com.bluejamesbond.text.style;

import android.text.Layout;

/**
 * Stand-in for TextJustify-Android's left paragraph alignment.
 */
public class LeftSpan extends TextAlignmentSpan {

    @Override
    public Layout.Alignment getAlignment() {
        return Layout.Alignment.ALIGN_NORMAL;
    }
}
