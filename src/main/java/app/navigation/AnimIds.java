/*
 * Holds two animation identifiers as mutable static ints, and the private constructor blocks
 * instantiation.
 */
package app.navigation;

public final class AnimIds {
    public static int anim1 = 2131689472;
    public static int anim2 = 2131689473;

    private AnimIds() {
    }
}
