/*
 * Shows each DispatchEntity in a FloatingDispatchView inside a RecyclerView. The context and click
 * listener are fixed at construction, and the list can later be replaced through updateDispatches.
 * Each holder's bindUI passes its entity to the view and routes taps back to the shared listener
 * with that entity.
 */
package com.taldenor.ondemand.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.views.FloatingDispatchView;

import java.util.List;

public class FloatingDispatchAdapter extends RecyclerView.Adapter<FloatingDispatchAdapter.FloatingDispatchViewHolder> {

  private Context mContext;

  private List<DispatchEntity> mDispatchEntities;

  public interface DispatchClickListener {
    void onClick(DispatchEntity dispatchEntity);
  }

  private DispatchClickListener mDispatchClickListener;

  /**
   * Rows are inflated with this context rather than the parent's, and the listener has no setter,
   * so it is set only here.
   */
  public FloatingDispatchAdapter(Context context,
                                 List<DispatchEntity> dispatchEntities, DispatchClickListener dispatchClickListener) {
    this.mContext = context;
    this.mDispatchEntities = dispatchEntities;
    this.mDispatchClickListener = dispatchClickListener;
  }

  @Override
  public FloatingDispatchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(mContext).inflate(R.layout.view_floating_dispatch,
        parent, false);
    return new FloatingDispatchViewHolder(itemView);
  }

  @Override
  public void onBindViewHolder(FloatingDispatchViewHolder holder, int position) {
    holder.bindUI(mDispatchEntities.get(position));
  }

  @Override
  public int getItemCount() {
    return mDispatchEntities.size();
  }

  /**
   * The list reference is replaced outright and every row is redrawn, since no finer change
   * notification is sent.
   */
  public void updateDispatches(List<DispatchEntity> dispatchEntities) {
    this.mDispatchEntities = dispatchEntities;
    notifyDataSetChanged();
  }

  /**
   * Non-static so bindUI can reach the adapter's mDispatchClickListener.
   */
  public class FloatingDispatchViewHolder extends RecyclerView.ViewHolder {

    private FloatingDispatchView floatingDispatchView;

    public FloatingDispatchViewHolder(View itemView) {
      super(itemView);
      floatingDispatchView = itemView.findViewById(R.id.floating_dispatch_view_id);
    }

    private void bindUI(final DispatchEntity dispatchEntity) {
      floatingDispatchView.showDispatch(dispatchEntity);
      // The lambda captures the entity bound now, so each rebind replaces the listener with one
      // for the new entity.
      floatingDispatchView.setOnClickListener(view -> mDispatchClickListener.onClick(dispatchEntity));
    }
  }
}
