/*
 * Holds five integer-resource identifiers as public static ints that are not final, and the class
 * cannot be instantiated from outside.
 */
package app.navigation;

public final class IntegerIds {
    public static int integer1 = 2131427331;
    public static int integer2 = 2131427332;
    public static int integer3 = 2131427333;
    public static int integer4 = 2131427334;
    public static int integer5 = 2131427346;

    private IntegerIds() {
    }
}
