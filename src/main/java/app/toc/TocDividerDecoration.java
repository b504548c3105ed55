/*
 * Item decoration that draws the ToC divider drawable under each visible row, spanning the list
 * width inside its left and right padding.
 */
package app.toc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.navigation.Drawables;

class TocDividerDecoration extends RecyclerView.ItemDecoration {

	private final Drawable divider;

	TocDividerDecoration(Context context) {
		divider = ContextCompat.getDrawable(context, Drawables.toc_divider);
	}

	@Override
	public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
		int left = parent.getPaddingLeft();
		int right = parent.getWidth() - parent.getPaddingRight();

		int childCount = parent.getChildCount();
		for (int i = 0 ; i < childCount ; i++) {
			View child = parent.getChildAt(i);
			RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
			// The divider starts below the child's bottom margin and is as tall as the drawable's
			// intrinsic height. It is drawn in onDraw, beneath the rows, and no item offset is
			// reserved, so margins must leave room or the next row covers it.
			int top = child.getBottom() + params.bottomMargin;
			int bottom = top + divider.getIntrinsicHeight();
			divider.setBounds(left, top, right, bottom);
			divider.draw(canvas);
		}
	}

}
