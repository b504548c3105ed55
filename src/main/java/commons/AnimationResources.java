/*
 * Exposes the slide-in animation resource IDs, one per screen edge, as static fields; the class
 * cannot be instantiated.
 */
package commons;

import com.raltalor.purple.android.R;

public final class AnimationResources {
    public static int slideInLeft = R.anim.slide_in_left;
    public static int slideInTop = R.anim.slide_in_top;
    public static int slideInRight = R.anim.slide_in_right;
    public static int slideInBottom = R.anim.slide_in_bottom;

    private AnimationResources() {
    }
}
