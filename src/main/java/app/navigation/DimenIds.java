/*
 * Holds five dimension identifiers as public static ints that are not final. The private
 * constructor keeps the class from being instantiated outside itself.
 */
package app.navigation;

public final class DimenIds {
    public static int dimen1 = 2131099681;
    public static int dimen2 = 2131099682;
    public static int dimen3 = 2131099695;
    public static int dimen4 = 2131099701;
    public static int dimen5 = 2131099741;

    private DimenIds() {
    }
}
