package app.navigation;

public final class MenuResources {
    public static int menu1 = 2131951616;
    public static int menu2 = 2131951634;
    public static int menu3 = 2131951648;
    public static int menu4 = 2131951661;
    public static int menu5 = 2131951664;
    public static int menu6 = 2131951665;
    public static int menu7 = 2131951666;

    private MenuResources() {
    }
}
