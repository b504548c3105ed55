/*
 * Holds one menu identifier as a mutable static int, and the class cannot be instantiated from
 * outside.
 */
package app.navigation;

public final class MenuIds {
    public static int menu1 = 2131886085;

    private MenuIds() {
    }
}
