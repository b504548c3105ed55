/*
 * Holds one action identifier in a mutable static int, and no instance can be created from
 * outside.
 */
package app.navigation;

public final class ActionIds {
    public static int action = 2130903040;

    private ActionIds() {
    }
}
