/*
 * Swaps a RecyclerView with an empty-state view according to its adapter's item count. setAdapter
 * moves a data observer onto the new adapter and runs the check at once, and each full onChanged
 * notice runs it again. Only onChanged is overridden, so the item-range notices of
 * RecyclerView.AdapterDataObserver, whose default methods do nothing, leave the views as they are.
 */
package com.taldenor.ondemand.preRouteFlow.Adapters;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.routeManagement.views.EmptyStateCustomView;

import timber.log.Timber;

public class DispatchRecyclerView extends RecyclerView {

    private EmptyStateCustomView mEmptyStateCustomView;

    /**
     * Holds the adapter that has the observer, so setAdapter can unregister it before switching.
     */
    private Adapter mObservedAdapter;

    public DispatchRecyclerView(@NonNull Context context) {
        super(context);
    }

    public DispatchRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DispatchRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Checks the empty state at once, so an adapter that is empty or null is handled before any
     * change arrives. The observer moves from the earlier adapter to the new one.
     */
    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (mObservedAdapter != null) {
            mObservedAdapter.unregisterAdapterDataObserver(emptyDatasetObserver);
            mObservedAdapter = null;
        }
        super.setAdapter(adapter);

        Timber.tag("ThirdStepList").d("adapter null %s", adapter == null);

        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyDatasetObserver);
            mObservedAdapter = adapter;
        }

        emptyDatasetObserver.onChanged();


    }

    /**
     * Does nothing until both an adapter and the empty-state view are present, so the empty-state
     * view should be set before setAdapter for the first check to count.
     */
    private RecyclerView.AdapterDataObserver emptyDatasetObserver = new RecyclerView.AdapterDataObserver() {

        @Override
        public void onChanged() {

            Adapter adapter = getAdapter();
            if (adapter != null && mEmptyStateCustomView != null) {
                Timber.tag("ThirdStepList").d("ItemCount %d", adapter.getItemCount());
                if (adapter.getItemCount() == 0) {
                    mEmptyStateCustomView.setVisibility(VISIBLE);
                    setVisibility(GONE);
                } else {
                    mEmptyStateCustomView.setVisibility(GONE);
                    setVisibility(VISIBLE);
                    // With rows present, the list scrolls to its last item, so each full refresh
                    // shows the end of the list.
                    scrollToPosition(adapter.getItemCount() - 1);
                }

            }
        }


    };

    /**
     * Only stores the view; its visibility changes at the next check.
     */
    public void setEmptyStateCustomView(EmptyStateCustomView customView) {
        this.mEmptyStateCustomView = customView;
    }
}
