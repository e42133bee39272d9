/*
 * Shares one RouteFlow between the screens that hold this ViewModel: one calls select, and the
 * others observe getSelected.
 */
package com.taldenor.ondemand.preRouteFlow.ViewModels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class RouteFlowViewModel extends ViewModel {
    private final MutableLiveData<RouteFlow> selected = new MutableLiveData<>();

    public void select(RouteFlow routeFlow) {
        // setValue must be called on the main thread. Observers get the same RouteFlow instance,
        // not a copy.
        selected.setValue(routeFlow);
    }

    public LiveData<RouteFlow> getSelected() {
        // Exposed as read-only LiveData, so only select can change the value.
        return selected;
    }
}
