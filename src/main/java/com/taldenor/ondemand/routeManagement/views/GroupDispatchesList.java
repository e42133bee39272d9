/*
 * RecyclerView that trades places with an empty-state frame by item count: an adapter observer
 * shows the frame and hides the list at zero items, and does the reverse otherwise.
 */
package com.taldenor.ondemand.routeManagement.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class GroupDispatchesList extends RecyclerView {

    private FrameLayout mEmptyStateCustomView;

    public GroupDispatchesList(Context context) {
        super(context);
    }

    public GroupDispatchesList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupDispatchesList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private AdapterDataObserver emptyDatasetObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {

            // Both the adapter and the frame must be set for anything to change; with 3 items the
            // frame is GONE and the list VISIBLE.
            RecyclerView.Adapter<?> adapter = getAdapter();
            if (adapter != null && mEmptyStateCustomView != null) {
                if (adapter.getItemCount() == 0) {
                    mEmptyStateCustomView.setVisibility(View.VISIBLE);
                    setVisibility(View.GONE);
                } else {
                    mEmptyStateCustomView.setVisibility(View.GONE);
                    setVisibility(View.VISIBLE);
                }
            }

        }

        // Only count-changing notifications are forwarded; changed and moved notifications keep
        // the default no-op.
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    };

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyDatasetObserver);
        }
        // Registering does not call the observer, so this call applies the count at once;
        // super.setAdapter runs first so that getAdapter() returns the new adapter.
        emptyDatasetObserver.onChanged();
    }

    public void setEmptyStateCustomView(FrameLayout emptyCustomView) {
        // Only stores the frame; it is toggled first at the next setAdapter or count change, so
        // set it before setAdapter.
        this.mEmptyStateCustomView = emptyCustomView;
    }

}
