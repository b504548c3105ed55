/*
 * Recycler view whose layout pass survives a NullPointerException thrown by the parent
 * implementation. The exception is swallowed, reported as a warning to the crash report manager
 * and logged with its stack trace, so that layout pass ends early instead of crashing.
 */
package com.raltalor.purple.android.commons.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.raltalor.purple.android.app.CrashReportManager;

import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HackyRecyclerView extends RecyclerView {

    private static final Logger logger = LoggerFactory.getLogger(HackyRecyclerView.class);

    public HackyRecyclerView(@NonNull Context context) {
        super(context);
    }

    public HackyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HackyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        try {
            super.onLayout(changed, l, t, r, b);
        } catch (NullPointerException e) {
            // Locale.ENGLISH keeps the report text the same whatever the device language.
            CrashReportManager.INSTANCE.logWarning(String.format(Locale.ENGLISH, "NPE in HackyRecyclerView#onLayout caught: %s", e.getMessage()));
            logger.warn("Caught NPE in onLayout: {}", e.getMessage(), e);
        }
    }
}
