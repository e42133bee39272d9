/*
 * Plain holder for the state gathered during the pre-route flow: a truck identifier, a route id
 * and entity, a fourth-step flag and a list of dispatches.
 */
package com.taldenor.ondemand.preRouteFlow.ViewModels;

import com.taldenor.ondemand.data.entity.DispatchEntity;
import com.taldenor.ondemand.data.entity.RouteEntity;

import java.util.ArrayList;
import java.util.List;

public class RouteFlow {


    /**
     * Read and written through getTruck and setTruck. It stays null until setTruck is called.
     */
    private String truckIdentifier;
    private Integer routeId;
    private RouteEntity route;
    /**
     * Starts false, and as a Boolean it may be set to null through the setter.
     */
    private Boolean checkFourthStep = false;
    /**
     * Starts as an empty list. getDispatches hands back this same list, and setDispatches replaces
     * it with whatever the caller passes, null included.
     */
    private List<DispatchEntity> dispatches = new ArrayList<>();

    public String getTruck() {
        return truckIdentifier;
    }

    public void setTruck(String truck) {
        this.truckIdentifier = truck;
    }

    public Integer getRouteId() {
        return routeId;
    }

    public void setRouteId(Integer routeId) {
        this.routeId = routeId;
    }

    public RouteEntity getRoute() {
        return route;
    }

    public void setRoute(RouteEntity route) {
        this.route = route;
    }

    public Boolean getCheckFourthStep() {
        return checkFourthStep;
    }

    public void setCheckFourthStep(Boolean checkFourthStep) {
        this.checkFourthStep = checkFourthStep;
    }

    public List<DispatchEntity> getDispatches() {
        return dispatches;
    }

    public void setDispatches(List<DispatchEntity> dispatches) {
        this.dispatches = dispatches;
    }
}
