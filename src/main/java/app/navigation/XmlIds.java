/*
 * Holds four XML-resource identifiers as mutable static ints, and the class cannot be instantiated
 * from outside.
 */
package app.navigation;

public final class XmlIds {
    public static int xml1 = 2132213766;
    public static int xml2 = 2132213767;
    public static int xml3 = 2132213768;
    public static int xml4 = 2132213769;

    private XmlIds() {
    }
}
