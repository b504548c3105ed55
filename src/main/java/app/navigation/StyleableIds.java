/*
 * Pairs a one-element attribute array with index, which defaults to 0 and so selects that element.
 */
package app.navigation;

public final class StyleableIds {
    public static int index;
    public static int[] attrsArray = {2130968643};

    private StyleableIds() {
    }
}
