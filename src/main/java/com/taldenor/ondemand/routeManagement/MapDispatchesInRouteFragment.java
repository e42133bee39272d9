/*
 * Specializes MapDispatchesBaseFragment for one route's dispatches. It supplies the dispatches,
 * route id and start location from the activity-scoped RouteViewModel, and picks each marker icon
 * from dispatch status and group size. Marker taps go to the host activity when it implements
 * OnDispatchManagementListener. The view-model getters need initViewModel to have run first.
 */
package com.taldenor.ondemand.routeManagement;

import android.content.Context;

import androidx.lifecycle.ViewModelProviders;

import com.taldenor.ondemand.R;
import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.helpers.StatusHelper;
import com.taldenor.ondemand.routeManagement.viewmodels.RouteViewModel;
import com.taldenor.ondemand.views.MapDispatchesBaseFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

public class MapDispatchesInRouteFragment extends MapDispatchesBaseFragment {

    public static final String TAG = "MapDispatchesInRouteFragment";
    private RouteViewModel mRouteViewModel;

    private OnDispatchManagementListener onDispatchManagementListener;

    @Override
    protected int getMarkerIcon(DispatchEntity dispatchEntity, int groupDispatchSize) {
        // The status code is mapped through StatusHelper. Delivered, partial and failed dispatches
        // get a count-style marker when the group holds more than one dispatch and a single marker
        // otherwise; for example, a delivered dispatch in a group of 3 gets
        // ic_marker_count_delivered. Every other status gets the empty marker at any group size.
        StatusHelper.DispatchStatus status = StatusHelper.getDispatchStatusFromCode(dispatchEntity.getStatusCode());
        switch (status) {
            case DELIVERED:
                return groupDispatchSize > 1 ? R.drawable.ic_marker_count_delivered : R.drawable.delivered_delivery_marker;
            case PARTIAL:
                return groupDispatchSize > 1 ? R.drawable.ic_marker_count_partial_deliver : R.drawable.partial_delivery_marker;
            case FAILED:
                return groupDispatchSize > 1 ? R.drawable.ic_marker_count_not_delivered : R.drawable.failed_delivery_marker;
            default:
                return R.drawable.empty_marker_new;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener stays null if the host does not implement the interface, and
        // onDispatchClick then ignores taps.
        if (context instanceof OnDispatchManagementListener)
            onDispatchManagementListener = (OnDispatchManagementListener) context;
    }

    @Override
    protected List<DispatchEntity> getAllRouteDispatchesFromViewModel() {
        return mRouteViewModel.getDispatchesForRouteBySlot();
    }

    @Override
    protected void onDispatchClick(DispatchEntity dispatchEntity) {
        if (onDispatchManagementListener != null) onDispatchManagementListener.manageDispatch(dispatchEntity);
    }

    @Override
    protected void initViewModel() {
        // Activity-scoped, so this map shares its RouteViewModel with other fragments of the same
        // activity.
        mRouteViewModel = ViewModelProviders.of(getActivity()).get(RouteViewModel.class);
    }

    @Override
    public void onClick(DispatchEntity dispatchEntity) {
        onDispatchClick(dispatchEntity);
    }

    @Override
    protected long getRouteId() {
        return mRouteViewModel.getRouteWebId();
    }

    @Override
    protected String currentMapFragment() {
        return TAG;
    }

    @Override
    protected LatLng getLocation() {
        // Both coordinates are boxed values checked before being unboxed into a LatLng; if either
        // is missing, the method returns null.
        if (mRouteViewModel.getRoute().getStartLatitude() != null && mRouteViewModel.getRoute().getStartLongitude() != null) {
            return new LatLng(mRouteViewModel.getRoute().getStartLatitude(), mRouteViewModel.getRoute().getStartLongitude());
        } else {
            return null;
        }
    }

    public interface OnDispatchManagementListener {
        void manageDispatch(DispatchEntity dispatchEntity);
    }

}
