/*
 * Raw resource id of the interface script, in a static field that can be reassigned.
 */
package com.raltalor.purple.storytellingengine.android;

import com.raltalor.purple.android.R;

public final class ScriptIds {
    public static int PURPLE_INTERFACE = R.raw.purple_interface;

    private ScriptIds() {
    }
}
