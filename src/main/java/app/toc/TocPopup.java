/*
 * Popup window that lists a content bundle's table-of-contents navigation, scrolls to the entry
 * for the current content, and turns a tap on an entry into a TextAction sent to the
 * StorytellingListener before closing. The constructor builds everything: it inflates the layout,
 * wires the RecyclerView, TocAdapter and close button, picks the starting row and sizes the
 * window. If the bundle has no ToC navigation or it is empty, the list gets no adapter and the
 * window keeps its wrap-content size. updateLocation later moves and resizes the shown popup using
 * the same compact-layout sizing rule.
 */
package app.toc;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.injection.StorytellingListener;

import app.navigation.Colors;
import app.navigation.Layouts;
import app.resources2.ViewIds;

import com.raltalor.purple.android.commons.bundle.Content;
import com.raltalor.purple.android.commons.bundle.ContentBundle;
import com.raltalor.purple.android.commons.bundle.ContentBundleUtils;
import com.raltalor.purple.android.commons.bundle.Navigation;
import com.raltalor.purple.android.commons.bundle.NavigationNode;
import com.raltalor.purple.storytellingengine.android.widget.action.TextAction;

import content.storage.ContentDirectory;

import drawables.DrawableTinter;

import java.util.List;

import kotlin.collections.CollectionsKt;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utils.ByteFormatter;

public class TocPopup extends PopupWindow implements TocAdapter.OnItemClickListener, View.OnClickListener {

	private static final Logger LOGGER = LoggerFactory.getLogger(TocPopup.class);

	private final Context context;
	private final StorytellingListener actionHandler;
	private final ContentBundle contentBundle;
	private final TocAdapter adapter;
	private final TocConfig tocConfig;
	private final RecyclerView recyclerView;
	private final ImageButton closeButton;
	/**
	 * Height cap from the latest PopupSize, used only in compact layouts.
	 */
	private int maxHeight;
	final LinearLayoutManager layoutManager;


	/**
	 * Creates a popup for a page in the ToC.
	 *
	 * @param context       the context needed to create a popup window
	 * @param actionHandler the {@link StorytellingListener} that is notified when a {@link TextAction} is triggered.
	 * @param contentBundle the {@link ContentBundle} which contains the navigation graph needed to create a popup window
	 * @param eventHandler  the {@link ContentDirectory} handed to the entries of the popup
	 * @param tocConfig     the configuration for the popup.
	 * @param location      content object of the current position display in the popup
	 * @param size          the size of the popup
	 */
	public TocPopup(
			final Context context,
			StorytellingListener actionHandler,
			final ContentBundle contentBundle,
			ContentDirectory eventHandler,
			TocConfig tocConfig,
			Content location,
			PopupSize size) {
		super(context);
		this.context = context;
		this.actionHandler = actionHandler;
		this.contentBundle = contentBundle;
		this.tocConfig = tocConfig;

		setAnimationStyle(android.R.style.Animation_Dialog);

		setOutsideTouchable(true);
		setFocusable(true);
		setElevation(ByteFormatter.toPixels(context, 24));
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		View popupView = LayoutInflater.from(context).inflate(Layouts.toc_popup, null);
		setContentView(popupView);

		recyclerView = (RecyclerView) popupView.findViewById(ViewIds.toc_list);
		layoutManager = new LinearLayoutManager(context);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new TocDividerDecoration(context));

		closeButton = popupView.findViewById(ViewIds.toc_close);
		closeButton.setImageDrawable(DrawableTinter.tint(context, closeButton.getDrawable(), Colors.toc_close_tint));
		closeButton.setOnClickListener(this);

		adapter = new TocAdapter(eventHandler, context, tocConfig, this);

		// Everything below, including sizing and the initial scroll, runs only when the bundle has
		// a non-empty ToC navigation.
		Navigation navigation = ContentBundleUtils.getTocNavigation(contentBundle);
		int initialPos = 0;
		if (navigation != null) {
			adapter.setNavigation(navigation);
			List<NavigationNode> nodes = navigation.getNavigationNodes();
			if (!nodes.isEmpty()) {
				if (location != null) {
					// The node whose page id equals the current content id wins; its index becomes
					// both the highlighted row and the scroll target.
					NavigationNode currentNode = CollectionsKt.firstOrNull(nodes, node -> isContentNode(location, node));
					if (currentNode != null) {
						initialPos = nodes.indexOf(currentNode);
						adapter.setSelectedPosition(initialPos);
					} else {
						// Fall back to the last node that starts at or before the content
						List<Content> contents = contentBundle.getIndex().getContents();
						// This fallback only picks a scroll target and highlights nothing. If
						// location is not in the contents list, position is -1 and, with
						// non-negative node indexes, row 0 is used.
						int position = contents.indexOf(location);
						initialPos = 0;
						// Keeps the last node whose index is at or before the content's position
						// and stops at the first node past it, e.g. node indexes 0, 5, 12 with
						// position 7 give row 1.
						for (int i = 0, nodeSize = nodes.size(); i < nodeSize; i++) {
							final NavigationNode node = nodes.get(i);
							if (node.getIndex() <= position) {
								initialPos = i;
							} else {
								break;
							}
						}
					}
				}
				recyclerView.setAdapter(adapter);
				adapter.notifyDataSetChanged();

				int popupWidth = size.getWidth();
				final int popupHeight;
				// In compact layouts the popup is measured at most screen size and clipped to the
				// requested height, so a short list yields a shorter window: requested 800 and
				// measured 500 gives 500. Otherwise the requested height is used as is.
				if (ByteFormatter.isCompactLayout(context)) {
					maxHeight = size.getHeight();

					// Get Screen metrics
					DisplayMetrics metrics = context.getResources().getDisplayMetrics();
					int screenHeight = metrics.heightPixels;
					int screenWidth = metrics.widthPixels;

					popupView.setLayoutParams(new ViewGroup.LayoutParams(0, 0));
					popupView.measure(
							View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
							View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST)
					);

					int fullHeight = popupView.getMeasuredHeight();
					popupHeight = Math.min(maxHeight, fullHeight);
				} else {
					popupHeight = size.getHeight();
				}

				setHeight(popupHeight);
				setWidth(popupWidth);

				final int scrollPosition = initialPos;
				// Scrolling waits for the first layout change, when the list has been laid out,
				// and the listener removes itself so later layouts do not jump back to that row.
				popupView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
					@Override
					public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
						popupView.removeOnLayoutChangeListener(this);
						layoutManager.scrollToPositionWithOffset(scrollPosition, 0);
					}
				});
			}
		}
	}

	private static Boolean isContentNode(Content currentContent, NavigationNode currentNode) {
		// Calls equals on the content id, so the content must have a non-null id.
		return currentContent.getId().equals(currentNode.getPageId());
	}

	@Override
	public void onItemClick(int position) {
		String targetUrl = adapter.getNavigationNode(position).getTargetUrl();
		if (targetUrl != null && contentBundle != null) {
			Content content = contentBundle.getIndex().findContentByTargetUrl(targetUrl);
			if (content != null) {
				// The popup closes only when the target URL resolves to content in the bundle;
				// otherwise the tap does nothing.
				actionHandler.onStorytellingAction(new TextAction(content.getId()));
				dismiss();
			}
		}
	}

	public void updateLocation(TocPopup.PopupOffset offset, TocPopup.PopupSize size) {
			int popupWidth;
			int popupHeight;

			// In compact layouts width -1 is passed to update, which PopupWindow takes as keeping
			// the current width, and only the height is recomputed as in the constructor.
			if (ByteFormatter.isCompactLayout(context)) {
				maxHeight = size.getHeight();
				popupWidth = -1;
				DisplayMetrics metrics = context.getResources().getDisplayMetrics();
				int screenHeight = metrics.heightPixels;
				int screenWidth = metrics.widthPixels;
				View contentView = getContentView();
				contentView.measure(
						View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
						View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST)
				);
				int fullHeight = contentView.getMeasuredHeight();
				popupHeight = Math.min(maxHeight, fullHeight);
			} else {
				popupWidth = size.getWidth();
				popupHeight = size.getHeight();
			}

			update(offset.getX(), offset.getY(), popupWidth, popupHeight);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		// Clearing the listener after dismissing stops the button from holding a reference to this
		// popup.
		closeButton.setOnClickListener(null);
	}

	@Override
	public void onClick(View v) {
		// Only the close button is registered here, and the id check keeps any other view from
		// closing the popup.
		if (v.getId() == ViewIds.toc_close) {
			dismiss();
		}
	}

	/**
	 * Requested popup width and height in pixels; in compact layouts the height is only an upper
	 * bound.
	 */
	public static class PopupSize {

		private final int width;
		private final int height;

		public PopupSize(int width, int height) {
			this.width = width;
			this.height = height;
		}

		public int getHeight() {
			return this.height;
		}

		public int getWidth() {
			return this.width;
		}

	}

	/**
	 * Window position handed to PopupWindow.update by updateLocation.
	 */
	public static class PopupOffset {

		private final int x;
		private final int y;

		public PopupOffset(int x, int y) {
			this.x = x;
			this.y = y;
		}

		public int getX() {
			return this.x;
		}

		public int getY() {
			return this.y;
		}

	}

}
