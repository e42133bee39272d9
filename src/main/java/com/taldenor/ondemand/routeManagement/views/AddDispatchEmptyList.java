/*
 * Shows either this list or a separate empty-state frame, depending on the adapter's item count.
 * An observer registered on each adapter hides the list and shows the frame when the count is
 * zero, and does the reverse otherwise. Both setAdapter and setEmptyStateCustomView rerun that
 * check, so either call order leaves the two views in sync.
 */
package com.taldenor.ondemand.routeManagement.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

public class AddDispatchEmptyList extends RecyclerView {

    private FrameLayout mEmptyStateCustomView;

    public AddDispatchEmptyList(Context context) {
        super(context);
    }

    public AddDispatchEmptyList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddDispatchEmptyList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private AdapterDataObserver emptyDatasetObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {

            // Nothing is toggled until both an adapter and an empty view are set. For example,
            // removing the last item makes getItemCount() 0, so the frame becomes VISIBLE and this
            // list GONE.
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

        // Only insertions and removals change the count, so only they are forwarded; item-changed
        // and moved notifications keep the default no-op.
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
        // super runs first so that getAdapter() inside onChanged returns the new adapter.
        // Registering does not call the observer, so the explicit onChanged applies the current
        // count at once.
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyDatasetObserver);
        }
        emptyDatasetObserver.onChanged();
    }

    public void setEmptyStateCustomView(FrameLayout emptyCustomView) {
        this.mEmptyStateCustomView = emptyCustomView;
        emptyDatasetObserver.onChanged();
    }

}
