/*
 * Holds fifteen drawable identifiers as public static ints that are not final. They are therefore
 * not compile-time constants, and any class can reassign them at runtime. Readers see whatever
 * value the field currently holds.
 */
package app.navigation;

public final class DrawableIds {
    public static int drawable1 = 2131230858;
    public static int drawable2 = 2131230861;
    public static int drawable3 = 2131230862;
    public static int drawable4 = 2131230864;
    public static int drawable5 = 2131230865;
    public static int drawable6 = 2131230897;
    public static int drawable7 = 2131230978;
    public static int drawable8 = 2131230981;
    public static int drawable9 = 2131231017;
    public static int drawable10 = 2131231022;
    public static int drawable11 = 2131231109;
    public static int drawable12 = 2131231110;
    public static int drawable13 = 2131231111;
    public static int drawable14 = 2131231112;
    public static int drawable15 = 2131231113;

    private DrawableIds() {
    }
}
