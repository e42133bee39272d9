/*
 * Lists routes held in a Gson JsonArray. Each element is passed unparsed to
 * RouteViewHolder.updateUI, and the stored activity goes to every holder created.
 */
package com.taldenor.ondemand.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.views.RouteViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

public class RouteAdapter extends RecyclerView.Adapter<RouteViewHolder> {
  private static final String TAG = "RouteAdapter";
  private Activity mActivity;
  private JsonArray routeDatas;

  public RouteAdapter(JsonArray routesData, Activity activity){
    this.routeDatas = routesData;
    this.mActivity = activity;
  }

  @Override
  public void onBindViewHolder(RouteViewHolder holder, int position) {
    // The position indexes the JsonArray directly, matching the size reported by getItemCount.
    JsonElement getData = routeDatas.get(position);
    holder.updateUI(getData);
  }

  @Override
  public int getItemCount() {
    return routeDatas.size();
  }

  @Override
  public RouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.
        from(parent.getContext()).
        inflate(R.layout.card_select_route, parent, false);

    return new RouteViewHolder(itemView, mActivity);
  }
}
