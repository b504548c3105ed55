/*
 * Gets Glide's request manager for a View and casts it to AppGlideRequestManager, throwing
 * ClassCastException if Glide returns another type.
 */
package com.raltalor.purple.android;

import android.view.View;

import com.bumptech.glide.Glide;

public final class ViewGlideUtils {
    private ViewGlideUtils() {
    }

    public static AppGlideRequestManager getRequestManager(View view) {
        return (AppGlideRequestManager) Glide.with(view);
    }
}
