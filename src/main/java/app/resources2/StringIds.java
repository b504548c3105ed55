/*
 * Holds seventeen string identifiers as public static fields that are not final, so any code can
 * reassign them, and the private constructor blocks instances.
 */
package app.resources2;

@SuppressWarnings("all")
public final class StringIds {
	private StringIds() { }
	
	/**
	 * Each field starts at a fixed literal; none is derived from another field.
	 */
	public static int stringId1 = 2132017275;
	public static int stringId2 = 2132017276;
	public static int stringId3 = 2132017277;
	public static int stringId4 = 2132017278;
	public static int stringId5 = 2132017279;
	public static int stringId6 = 2132017280;
	public static int stringId7 = 2132017281;
	public static int stringId8 = 2132017282;
	public static int stringId9 = 2132017284;
	public static int stringId10 = 2132017285;
	public static int stringId11 = 2132017286;
	public static int stringId12 = 2132017287;
	public static int stringId13 = 2132017288;
	public static int stringId14 = 2132017289;
	public static int stringId15 = 2132017290;
	public static int stringId16 = 2132017291;
	public static int stringId17 = 2132017292;
}
