/*
 * Holds view identifiers as mutable static integers, five set from fixed literals.
 */
package app.resources2;

import com.raltalor.purple.android.R;

@SuppressWarnings("all")
public final class ViewIds {
	private ViewIds() { }
	
	public static int viewId1 = 2131230871;
	public static int viewId2 = 2131230872;
	public static int viewId3 = 2131230877;
	public static int viewId4 = 2131230881;
	public static int viewId5 = 2131230886;
	/**
	 * These two copy R.id values when the class initializes, so they follow the generated resource
	 * class.
	 */
	public static int toc_list = R.id.toc_list;
	public static int toc_close = R.id.toc_close;
}
