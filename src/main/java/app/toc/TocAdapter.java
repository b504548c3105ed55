/*
 * RecyclerView adapter that shows the nodes of a Navigation as table-of-contents rows and reports
 * taps by position to an optional listener. setNavigation swaps the node list and clears the
 * selection, setSelectedPosition marks one row as active, and both rebind every row.
 * getItemViewType returns a layout resource id as the view type, so onCreateViewHolder inflates it
 * directly. Recycled rows drop their click listener and cancel their thumbnail load.
 */
package app.toc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.navigation.Layouts;

import com.raltalor.purple.android.commons.bundle.Navigation;
import com.raltalor.purple.android.commons.bundle.NavigationNode;
import com.raltalor.purple.android.kiosk.purple.model.TocStyle;
import com.raltalor.purple.android.presenter.storytelling.toc.TocEntryViewHolder;

import content.storage.ContentDirectory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class TocAdapter extends RecyclerView.Adapter<TocEntryViewHolder> {

	private static final Logger LOGGER = LoggerFactory.getLogger(TocAdapter.class);

	private final ContentDirectory eventHandler;
	private final TocConfig tocConfig;
	private Navigation navigation;
	private final LayoutInflater inflater;
	/**
	 * Row drawn with an active layout; -1 after setNavigation means none, and it is 0 before any
	 * call.
	 */
	private int selectedPosition;
	private final TocAdapter.OnItemClickListener clickListener;

	TocAdapter(
			ContentDirectory eventHandler,
			Context context,
			TocConfig tocConfig,
			TocAdapter.OnItemClickListener clickListener) {
		this.eventHandler = eventHandler;
		this.tocConfig = tocConfig;
		this.inflater = LayoutInflater.from(context);
		this.clickListener = clickListener;
	}

	private void handleItemClick(int position, View view) {
		if (clickListener != null) {
			clickListener.onItemClick(position);
		}
	}

	public NavigationNode getNavigationNode(int position) {
		// Returns null when no navigation is set; otherwise position indexes straight into the
		// node list.
		return navigation != null ? navigation.getNavigationNodes().get(position) : null;
	}

	@Override
	public void onBindViewHolder(TocEntryViewHolder holder, int position) {
		holder.bind(getNavigationNode(position));
		// The lambda captures the bind-time position, which stays correct because every data
		// change here goes through notifyDataSetChanged and rebinds all rows.
		holder.itemView.setOnClickListener(view -> handleItemClick(position, view));
	}

	@Override
	public TocEntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// viewType is the layout resource id chosen by getItemViewType.
		View v = inflater.inflate(viewType, parent, false);
		return new TocEntryViewHolder(v, eventHandler, tocConfig);
	}

	@Override
	public void onViewRecycled(TocEntryViewHolder holder) {
		holder.itemView.setOnClickListener(null);
		holder.cancelThumbLoad();
		super.onViewRecycled(holder);
	}

	void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	void setNavigation(Navigation navigation) {
		this.navigation = navigation;
		selectedPosition = -1;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		return navigation != null && navigation.getNavigationNodes() != null ? navigation.getNavigationNodes().size() : 0;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		TocStyle tocStyle = tocConfig.getStyle();
		boolean isActivePage = selectedPosition == position;
		// Large rows are used only when the style is LARGE and icons are shown; a LARGE style
		// without icons falls back to the regular layouts.
		if (tocStyle == TocStyle.LARGE && tocConfig.getShowIcon()) {
			return isActivePage ? Layouts.toc_entry_large_active : Layouts.toc_entry_large;
		} else {
			return isActivePage ? Layouts.toc_entry_active : Layouts.toc_entry;
		}
	}

	interface OnItemClickListener {

		void onItemClick(int position);
	}

}
