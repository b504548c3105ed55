/*
 * Collects layout identifiers as public static ints for other code to read. Thirty-six of them are
 * fixed literals, while PRIVACY_MANAGER is copied from the R class. The private constructor stops
 * instantiation from outside. No field is final, so any class may overwrite a value at runtime,
 * and later reads return the new value.
 */
package app.navigation;

import com.raltalor.purple.android.R;

public final class LayoutIds {
    public static int layout1 = 2131558428;
    public static int layout2 = 2131558451;
    public static int layout3 = 2131558463;
    public static int layout4 = 2131558464;
    public static int layout5 = 2131558465;
    public static int layout6 = 2131558468;
    public static int layout7 = 2131558469;
    public static int layout8 = 2131558470;
    public static int layout9 = 2131558471;
    public static int layout10 = 2131558473;
    public static int layout11 = 2131558475;
    public static int layout12 = 2131558480;
    public static int layout13 = 2131558481;
    public static int layout14 = 2131558482;
    public static int layout15 = 2131558483;
    public static int layout16 = 2131558484;
    public static int layout17 = 2131558485;
    public static int layout18 = 2131558486;
    public static int layout19 = 2131558487;
    public static int layout20 = 2131558488;
    public static int layout21 = 2131558489;
    public static int layout22 = 2131558490;
    public static int layout23 = 2131558491;
    public static int layout24 = 2131558492;
    public static int layout25 = 2131558493;
    public static int layout26 = 2131558494;
    public static int layout27 = 2131558495;
    public static int layout28 = 2131558496;
    public static int layout29 = 2131558497;
    public static int layout30 = 2131558566;
    public static int layout31 = 2131558570;
    public static int layout32 = 2131558578;
    public static int layout33 = 2131558580;
    public static int layout34 = 2131558581;
    public static int layout35 = 2131558594;
    public static int layout36 = 2131558599;
    /**
     * Copied from R.layout when this class initializes, so it takes R's value at that moment. The
     * literal fields above keep their written values regardless of R.
     */
    public static int PRIVACY_MANAGER = R.layout.privacy_manager;

    private LayoutIds() {
    }
}
