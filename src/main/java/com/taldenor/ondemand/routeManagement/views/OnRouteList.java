/*
 * Extends RecyclerView so that an optional empty-state view is shown in place of the list whenever
 * the adapter has no items. setAdapter moves one shared data observer from the old adapter to the
 * new one and runs it once straight away. After that, full-change, insert and remove notifications
 * rerun the same visibility check. Call setEmptyStateCustomView before setAdapter; otherwise the
 * first check does nothing until the adapter next reports a change.
 */
package com.taldenor.ondemand.routeManagement.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class OnRouteList extends RecyclerView {

	private FrameLayout mEmptyStateCustomView;

	public OnRouteList(Context context) {
		super(context);
	}

	public OnRouteList(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}

	public OnRouteList(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}


	/**
	 * The observer is unregistered from the previous adapter before it is registered on the new one.
	 */
	@Override
	public void setAdapter(@Nullable Adapter adapter) {
		Adapter oldAdapter = getAdapter();
		if (oldAdapter != null) {
			try {
				oldAdapter.unregisterAdapterDataObserver(emptyDatasetObserver);
			} catch (IllegalStateException ignored) {
				// The observer was not registered on the previous adapter.
			}
		}
		super.setAdapter(adapter);

		if (adapter != null) {
			adapter.registerAdapterDataObserver(emptyDatasetObserver);
		}

		// Syncs visibility for the new adapter at once, without waiting for its first
		// notification. With a null adapter the check does nothing, and both views keep their
		// current visibility.
		emptyDatasetObserver.onChanged();
	}

	public void setEmptyStateCustomView(FrameLayout mEmptyStateCustomView) {
		this.mEmptyStateCustomView = mEmptyStateCustomView;
	}

	/**
	 * Item-range notifications (inserted, removed) are routed to onChanged so the empty state
	 * is updated.
	 */
	private RecyclerView.AdapterDataObserver emptyDatasetObserver = new RecyclerView.AdapterDataObserver() {
		@Override
		public void onChanged() {
			// Example: an adapter reporting 0 items hides the list and shows the empty view, while
			// one reporting 3 items does the reverse.
			Adapter adapter = getAdapter();
			if (null != adapter && mEmptyStateCustomView != null) {
				if (adapter.getItemCount() == 0) {
					mEmptyStateCustomView.setVisibility(View.VISIBLE);
					setVisibility(View.GONE);
				} else {
					mEmptyStateCustomView.setVisibility(View.GONE);
					setVisibility(View.VISIBLE);
				}
			}
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			onChanged();
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			onChanged();
		}
	};

}
