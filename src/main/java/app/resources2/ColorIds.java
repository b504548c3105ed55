/*
 * Holds three mutable static integer color identifiers in a class that cannot be instantiated.
 */
package app.resources2;

@SuppressWarnings("all")
public final class ColorIds {
	private ColorIds() { }
	
	public static int colorId1 = 2131099750;
	public static int colorId2 = 2131099755;
	public static int colorId3 = 2131099760;
}
