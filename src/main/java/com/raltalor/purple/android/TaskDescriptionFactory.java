/*
 * Wraps the ActivityManager.TaskDescription constructor that takes a label, an icon resource id
 * and a primary color.
 */
package com.raltalor.purple.android;

import android.app.ActivityManager;

public final class TaskDescriptionFactory {

    public static ActivityManager.TaskDescription create(final String label, final int iconRes, final int colorPrimary) {
        // The arguments are passed straight through in the same order, with no checks.
        return new ActivityManager.TaskDescription(label, iconRes, colorPrimary);
    }
}
