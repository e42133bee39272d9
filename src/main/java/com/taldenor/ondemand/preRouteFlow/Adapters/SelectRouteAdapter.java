/*
 * Shows a list of routes as selectable rows, where at most one row is checked at a time. The
 * checked route is kept as the entity `mLastRouteChecked`. Its row index `mLastPosChecked` is
 * worked out again during binding by comparing web ids, so the check can follow the route when the
 * list changes. Every click and every bind of the checked row reports to the
 * `DisableButtonClickListener`, together with the route involved. Loading a list with exactly one
 * route checks that route at once.
 */
package com.taldenor.ondemand.preRouteFlow.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.data.entity.RouteEntity;
import com.taldenor.ondemand.preRouteFlow.Holders.SelectRouteViewHolder;
import com.taldenor.ondemand.preRouteFlow.Interfaces.DisableButtonClickListener;

import java.util.ArrayList;
import java.util.List;

public class SelectRouteAdapter extends RecyclerView.Adapter<SelectRouteViewHolder> {

    private final static String TAG = SelectRouteAdapter.class.getSimpleName();

    private List<RouteEntity> mRoutes = new ArrayList<>();
    /**
     * -1 can never equal a bound position, so while the index holds this value no row is drawn as
     * checked.
     */
    private final int ROUTE_NOT_SELECTED = -1;
    private final int INITIAL_POST_SINGLE_ROUTE = 0;
    private int mLastPosChecked = ROUTE_NOT_SELECTED;
    private int mItemCheckedColor;
    private int mItemNotCheckedColor;
    /**
     * The entity, not the index, decides which row is checked; the index is only refreshed from it
     * when rows are bound.
     */
    private RouteEntity mLastRouteChecked;
    private DisableButtonClickListener<RouteEntity> mDisableButtonClickListener;
    private Context mContext;

    public SelectRouteAdapter(DisableButtonClickListener<RouteEntity> disableButtonClickListener, Context context) {
        mDisableButtonClickListener = disableButtonClickListener;
        mContext = context;
    }

    @Override
    public SelectRouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.routes_list, parent, false);

        // The colors are read from the parent's resources each time a holder is made, so they are
        // set before the first bind passes them to `setUIInfo`.
        mItemCheckedColor = parent.getContext().getResources().getColor(R.color.selected_item);
        mItemNotCheckedColor = parent.getContext().getResources().getColor(R.color.white);

        return new SelectRouteViewHolder(view,mContext);
    }

    @Override
    public void onBindViewHolder(SelectRouteViewHolder holder, int position) {
        // Matching by web id lets the check follow its route to a new index; for example, a
        // checked route moved from index 3 to index 0 makes the bind of position 0 set the index
        // to 0. The listener is told "true" again on every rebind of that row.
        if(mLastRouteChecked!=null && (mLastRouteChecked.getWebId() == mRoutes.get(position).getWebId()))
        {
            mLastPosChecked = position;
            mDisableButtonClickListener.onClick(true,mRoutes.get(position));
        }

        holder.setUIInfo(mRoutes.get(position), mLastPosChecked == position, mItemCheckedColor, mItemNotCheckedColor);
        setRadioButtons(holder, position);

    }

    @Override
    public int getItemCount() {
        return mRoutes.size();
    }

    /**
     * One listener serves both the row and its radio button, and it uses the position captured at
     * bind time. `notifyDataSetChanged` rebinds every row, so the row checked before is redrawn
     * unchecked.
     */
    void setRadioButtons(SelectRouteViewHolder holder, int position) {
        View.OnClickListener listener = view -> {
            mLastPosChecked = position;
            mLastRouteChecked = mRoutes.get(position);
            notifyDataSetChanged();
            mDisableButtonClickListener.onClick(holder.getRadioButton().isChecked(),mRoutes.get(position));
        };

        holder.itemView.setOnClickListener(listener);
        holder.getRadioButton().setOnClickListener(listener);
    }

    public RouteEntity getLastRouteChecked() {
        return mLastRouteChecked;
    }

    public void setLastRouteChecked(RouteEntity lastRouteChecked) {
        mLastRouteChecked = lastRouteChecked;
    }

    /**
     * The given list itself is kept, and `addNewRoute` later appends to it. With one route, index
     * 0 is checked; otherwise the earlier selection is left as it was.
     */
    public void setRoutes(List<RouteEntity> routes) {
        mRoutes = routes;
        if(mRoutes.size() == 1) {
            mLastRouteChecked = mRoutes.get(0);
            mLastPosChecked = INITIAL_POST_SINGLE_ROUTE;
        }
        notifyDataSetChanged();
    }

    /**
     * Clears the list and refills it from the given routes. With anything but one route, the
     * selection is cleared. The listener first gets (false, null), then the redraw's bind reports
     * (true, route) for a single checked route.
     */
    public void setRefreshRoutes(List<RouteEntity> routes) {
        mRoutes.clear();
        mRoutes.addAll(routes);
        if(mRoutes.size() == 1) {
            mLastRouteChecked = mRoutes.get(0);
            mLastPosChecked = INITIAL_POST_SINGLE_ROUTE;
        }
        else
        {
            mLastPosChecked = ROUTE_NOT_SELECTED;
            mLastRouteChecked = null;
        }
        mDisableButtonClickListener.onClick(false,null);
        notifyDataSetChanged();
    }

    /**
     * Matches on the route id rather than the web id, and the last match wins; only the fields
     * change, so the highlight shows on the next bind.
     */
    public void setLastRouteById(long id){
        int itemIndex = 0;
        for(RouteEntity item:mRoutes){
            if(item.getRouteId() == id){
                mLastRouteChecked = item;
                mLastPosChecked = itemIndex;
            }
            itemIndex++;
        }
    }

    /**
     * Appends without touching the selection, then redraws every row.
     */
    public void addNewRoute(RouteEntity newRoute){
        mRoutes.add(newRoute);
        notifyDataSetChanged();
    }

}
