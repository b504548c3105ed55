/*
 * Groups two three-element identifier arrays with two mutable static integers, a counter that Java
 * starts at zero and a version that starts at one.
 */
package app.resources2;

@SuppressWarnings("all")
public final class StyleableIds {
	private StyleableIds() { }
	
	public static int[] attrIds = new int[] {
		 2130968809,
		 2130969192,
		 2130969193};
	
	public static int[] styleIds = new int[] {
		 2130968747,
		 2130968884,
		 2130969619};
	
	public static int counter;
	
	public static int version = 1;
}
