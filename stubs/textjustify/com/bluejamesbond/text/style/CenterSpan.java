package com.bluejamesbond.text.style;

import android.text.Layout;

/**
 * Stand-in for TextJustify-Android's center paragraph alignment.
 */
public class CenterSpan extends TextAlignmentSpan {

    @Override
    public Layout.Alignment getAlignment() {
        return Layout.Alignment.ALIGN_CENTER;
    }
}
