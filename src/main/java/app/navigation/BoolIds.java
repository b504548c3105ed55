/*
 * Holds two boolean-resource identifiers as mutable static ints behind a private constructor.
 */
package app.navigation;

public final class BoolIds {
    public static int bool1 = 2131166079;
    public static int bool2 = 2131166080;

    private BoolIds() {
    }
}
